package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.view.View;

/**
 * The user confirmed clearing all offline videos: action 3 (clear all) goes through the storage
 * permission check like every other cache action.
 */
class VideosCacheAddClickListener implements View.OnClickListener {

    final VideosCacheActivity activity;

    VideosCacheAddClickListener(VideosCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPermission(activity.new CachePermissionCallback(null, -1, 3));
    }
}
