package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on an offline video asks whether to delete it.
 */
class VideosCacheLongClickListener implements AdapterView.OnItemLongClickListener {

    final VideosCacheActivity activity;

    VideosCacheLongClickListener(VideosCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return activity.handleItemLongClick(parent, view, position, id);
    }
}
