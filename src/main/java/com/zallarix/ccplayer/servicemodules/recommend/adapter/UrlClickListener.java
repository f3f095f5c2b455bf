/*
 * Opens a recommendation's URL in the in-app web screen and records the click for analytics.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;

class UrlClickListener implements View.OnClickListener {
    final RecommendAdapter.TextImageViewHolder holder;
    final Recommend recommend;

    UrlClickListener(RecommendAdapter.TextImageViewHolder holder, Recommend recommend) {
        this.holder = holder;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        WebActivity.start(holder.adapter.getContext(), recommend.getUrl());
        // The event carries the adapter's home page id, the same URL and the recommendation type.
        // startActivity does not block, so this runs right after the page is requested.
        AnalyticsManager.trackRecommendClick(holder.adapter.mHomePageId, recommend.getUrl(),
                recommend.getType());
    }
}
