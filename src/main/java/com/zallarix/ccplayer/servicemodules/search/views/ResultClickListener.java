/*
 * Opens a tapped global search result's URL in WebActivity, using the adapter's context reached
 * through the normal-row delegate that created this listener.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.search.models.GlobalSearchItemData;

class ResultClickListener implements View.OnClickListener {

    final GlobalSearchAdapter.GlobalNormalDelegate  delegate;
    /**
     * Fixed when the row is bound, so a tap opens the item the row showed at that time.
     */
    final GlobalSearchItemData item;

    ResultClickListener(GlobalSearchAdapter.GlobalNormalDelegate delegate, GlobalSearchItemData item) {
        this.delegate = delegate;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        WebActivity.start(delegate.getAdapterContext(), item.getUrl());
    }
}
