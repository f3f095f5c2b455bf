/*
 * Handles the option picked in the delete dialog by reporting action 2 for the bound cache entry
 * to the adapter's action listener, if one is set.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.videos.models.VideoCache;

class DeleteChoiceClickListener implements AdapterView.OnItemClickListener {

    final VideoCacheAdapter adapter;
    final VideoCache cache;
    final int position;

    DeleteChoiceClickListener(VideoCacheAdapter adapter, VideoCache cache, int position) {
        this.adapter = adapter;
        this.cache = cache;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.actionListener != null) {
            // Uses the list position captured when the dialog was opened, not the position of the
            // tapped dialog option.
            adapter.actionListener.onCacheAction(cache, this.position, 2);
        }
    }
}
