package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an offline video: the activity opens or resumes it.
 */
class VideosCacheItemClickListener implements AdapterView.OnItemClickListener {

    final VideosCacheActivity activity;

    VideosCacheItemClickListener(VideosCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.handleOnItemClickListener(parent, view, position, id);
    }
}
