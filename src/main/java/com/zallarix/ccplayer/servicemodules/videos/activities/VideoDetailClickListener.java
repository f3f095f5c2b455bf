package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.view.View;

/**
 * A tap on the "start playing" title brings the player back and starts the video unless it is
 * already playing or preparing.
 */
class VideoDetailClickListener implements View.OnClickListener {

    final VideoDetailActivity activity;

    VideoDetailClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.displayMode != 2 && !activity.showAnimator.isRunning()) {
            activity.displayMode = 2;
            activity.showAnimator.start();
            activity.mTitleBar.getTitleView().setVisibility(View.GONE);
        }
        if (!activity.isStateAllowed()) {
            activity.videoPlayer.startButton.performClick();
        }
    }
}
