package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.text.TextUtils;
import android.view.View;

/**
 * The start button of the detail page's player: it plays the link of the page (from the launch or
 * from the web page), and without one it asks the server for the link first.
 */
class VideoPlayerCallback implements View.OnClickListener {

    final VideoDetailActivity activity;

    VideoPlayerCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String link = activity.getCurrentPlayLink();
        if (TextUtils.isEmpty(link)) {
            activity.requestPlayLink();
            return;
        }
        activity.playVideo(link);
    }
}
