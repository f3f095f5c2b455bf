/*
 * Deletes one cache entry's data by removing its download task from the adapter's shared manager
 * and deleting the stored cache record by recommend id when there is recommend data. It then posts
 * a footer refresh to the UI thread through RefreshAfterDeleteRunnable.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.storage.VideoCacheProxy;
import com.lzy.okserver.download.DownloadInfo;

class DeleteTaskRunnable implements Runnable{
    final VideoCacheAdapter adapter;
    final DownloadInfo info;
    final RecommendData recommend;
    DeleteTaskRunnable(VideoCacheAdapter adapter, DownloadInfo info, RecommendData data){
        this.adapter = adapter;
        this.info = info;
        this.recommend = data;
    }
    @Override
    public void run() {
        adapter.downloadManager.removeTask(info.getTaskKey(), true);
        // With no recommend data only the download task is removed and no stored record is
        // deleted.
        if (recommend != null) {
            VideoCacheProxy.delete(recommend.getId());
        }
        if (adapter.getContext() != null) {
            ((BaseActivity) adapter.getContext()).runOnUiThread(new RefreshAfterDeleteRunnable(this));
        }
    }
}
