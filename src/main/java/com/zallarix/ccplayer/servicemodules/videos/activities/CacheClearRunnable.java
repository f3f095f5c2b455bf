package com.zallarix.ccplayer.servicemodules.videos.activities;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.util.cache.AppCacheStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Run when the offline video screen stops: the stored video data of videos whose download task
 * is gone is dropped, and the data of the current tasks (some added on this screen) is saved.
 */
class CacheClearRunnable implements Runnable {

    final VideosCacheActivity activity;

    CacheClearRunnable(VideosCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashSet<Integer> ids = new HashSet<>();
        List<DownloadInfo> infos = DownloadService.getDownloadManager().getAllTask();
        for (DownloadInfo info : infos) {
            // Video tasks are type 3 and keyed "<id>_<playLink>".
            if (info.getDownloadType() == 3) {
                try {
                    ids.add(Integer.valueOf(info.getTaskKey().split("_")[0]));
                } catch (NumberFormatException e) {
                    // not a video task key
                }
            }
        }
        HashMap<Integer, RecommendData> map = new HashMap<>();
        synchronized (VideosCacheActivity.recommendCache) {
            for (Integer id : ids) {
                RecommendData data = VideosCacheActivity.recommendCache.get(id);
                if (data != null) {
                    map.put(id, data);
                }
            }
        }
        AppCacheStore.saveCommonVideoCache(map);
    }
}
