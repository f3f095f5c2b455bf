/*
 * Opens a URL fixed at construction in WebActivity when the attached view is clicked, taking the
 * Context from the CollectionHorizontalScrollView.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

class CollectionUrlClickListener implements View.OnClickListener {
    final CollectionHorizontalScrollView scrollView;
    final String url;

    CollectionUrlClickListener(CollectionHorizontalScrollView scrollView, String url) {
        this.scrollView = scrollView;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // The stored string is passed through as-is, so a null URL reaches WebActivity.start
        // unchanged.
        WebActivity.start(scrollView.getContext(), url);
    }
}
