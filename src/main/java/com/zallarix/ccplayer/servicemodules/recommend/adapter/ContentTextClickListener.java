/*
 * Handles a tap on a recommendation's content text. It opens the item's URL in WebActivity using
 * the adapter's context, then records the click with the adapter's home page id, the URL and the
 * item's type code; the view holder passed in supplies that adapter.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;

class ContentTextClickListener implements View.OnClickListener {
    final RecommendAdapter.ViewHolder viewHolder;
    final Recommend recommend;

    ContentTextClickListener(RecommendAdapter.ViewHolder viewHolder, Recommend recommend) {
        this.viewHolder = viewHolder;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        WebActivity.start(viewHolder.adapter.getContext(), recommend.getUrl());
        AnalyticsManager.trackRecommendClick(viewHolder.adapter.mHomePageId, recommend.getUrl(),
                recommend.getType());
    }
}
