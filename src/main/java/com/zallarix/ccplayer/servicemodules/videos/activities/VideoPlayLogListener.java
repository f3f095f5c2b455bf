package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.media.MediaPlayer;

import com.zallarix.util.LogUtil;

/**
 * Logs a failed play of the detail page's video, with the link that failed.
 */
class VideoPlayLogListener implements MediaPlayer.OnErrorListener {

    final VideoDetailActivity activity;

    VideoPlayLogListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("VideoDetailActivity", "play fail " + what + "," + extra + " : " + activity.getCurrentPlayLink());
        }
        return false;
    }
}
