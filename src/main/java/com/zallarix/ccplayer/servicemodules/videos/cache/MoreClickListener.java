/*
 * Opens the more menu for one video row after pointing the adapter's shared item action handler at
 * that row's data.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;

class MoreClickListener implements View.OnClickListener{
    final VideoListAdapter adapter;
    final VideoItemData data;

    MoreClickListener(VideoListAdapter adapter, VideoItemData data){
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Must come before showMoreMenu, since the handler is shared by all rows and holds
        // whichever item was set last.
        adapter.itemActionHandler.setVideoItem(data);
        adapter.itemActionHandler.showMoreMenu();
    }
}
