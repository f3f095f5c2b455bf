package com.zallarix.ccplayer.servicemodules.videos.activities;

import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;

/**
 * Once the video page's content has loaded, the comment bar (and with it the player) shows.
 */
class ShowCommentLayoutListener implements GameStrategyDetailPresenter.OnShowLocalView {

    final VideoDetailActivity activity;

    ShowCommentLayoutListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowLocalView() {
        activity.setCommentLayoutVisibility(true);
    }
}
