/*
 * Background step of adding a video to the offline cache. It queues a download task for the play
 * link, saves the RecommendData through RecommendDataStore, and reports analytics events chosen by
 * the callback's source.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import com.zallarix.ccplayer.servicemodules.store.RecommendDataStore;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.HashUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadService;

// 缓存下载操作
class CacheDownloadRunnable implements Runnable {

    final AddCacheCallback callback;

    CacheDownloadRunnable(AddCacheCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The task key is id, underscore, play link; e.g. id 42 with play link p gives 42_p.
        // VideosCacheActivity.handleMessage splits on the underscore and reads the id from the
        // first part.
        String key = callback.data.getId() + "_" + callback.data.getPlayLink();
        GetRequest url = OkGo.get(callback.data.getPlayLink());
        String title = HashUtil.hash(callback.data.getId() + callback.data.getTitle()) + ".mp4";
        // The last argument 3 is the number handleMessage compares getDownloadType() against, so
        // tasks queued here are the ones the offline list picks up.
        DownloadService.getDownloadManager().addTask(title, key, url, null, false, 3);
        // 保存推荐数据
        RecommendDataStore.save(callback.data);

        AnalyticsUtil.onEvent(callback.activity, "sp_download");
        // Source 0 comes from VideoPagerActivity; any value other than 0 or 1 reports only
        // sp_download.
        if (callback.source == 0) {
            AnalyticsUtil.onEvent(callback.activity, "sp_lb_hc");
        } else if (callback.source == 1) {
            AnalyticsUtil.onEvent(callback.activity, "sp_detail_hc");
        }
    }
}
