/*
 * Removes every download task in a snapshot of cache entries, then deletes all stored cache
 * records, and finally posts a footer refresh to the UI thread through RefreshAfterClearRunnable
 * if the adapter still has a context.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.storage.VideoCacheProxy;
import com.zallarix.ccplayer.servicemodules.videos.models.VideoCache;

import java.util.List;

class DeleteAllTasksRunnable implements Runnable{
    final VideoCacheAdapter adapter;
    final List cacheList;

    DeleteAllTasksRunnable(VideoCacheAdapter adapter, List cacheList){
        this.adapter = adapter;
        this.cacheList = cacheList;
    }
    @Override
    public void run() {
        // The raw list is cast item by item, so every element must be a VideoCache; it is the copy
        // made in VideoCacheAdapter.clear before the adapter's own list was emptied.
        for (int i = 0, size = cacheList.size(); i < size; i++) {
            adapter.downloadManager.removeTask(((VideoCache) cacheList.get(i)).getDownloadInfo().getTaskKey(), true);
        }
        VideoCacheProxy.deleteAll();
        if (adapter.getContext() != null) {
            ((BaseActivity) adapter.getContext()).runOnUiThread(new RefreshAfterClearRunnable(this));
        }
    }

}
