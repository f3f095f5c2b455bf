/*
 * Handles a tap on a row's praise area by setting that row's video on the adapter's shared action
 * handler and then asking it to praise, passing the row's view holder along with it.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;

class PraiseClickListener implements View.OnClickListener{

    final VideoListAdapter adapter;
    final VideoItemData data;
    final com.adapters.listview.common.ViewHolder viewHolder;
    PraiseClickListener(VideoListAdapter adapter,VideoItemData data,com.adapters.listview.common.ViewHolder viewHolder){
        this.adapter = adapter;
        this.data = data;
        this.viewHolder = viewHolder;

    }

    @Override
    public void onClick(View v) {
        adapter.itemActionHandler.setVideoItem(data);
        adapter.itemActionHandler.praise(viewHolder);
    }
}
