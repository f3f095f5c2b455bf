package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.view.View;

/**
 * The retry action of the no-network empty view: asks the server again from offset 0.
 */
class RetryListener implements View.OnClickListener {
    final VideoFragment fragment;

    RetryListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestVideos(true, 0, -1, -1);
    }
}
