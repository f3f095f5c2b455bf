package com.zallarix.ccplayer.servicemodules.storage;

import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.util.cache.AppCacheStore;

import java.util.HashMap;

/**
 * Drops the recommend data kept for the videos of the download cache (the map that
 * store.RecommendDataStore fills and the cache screen reads) when their downloads are deleted.
 */
public class VideoCacheProxy {

    public static synchronized void delete(int videoId) {
        HashMap<Integer, RecommendData> map = AppCacheStore.getCommonVideoCache();
        if (map != null && map.remove(videoId) != null) {
            AppCacheStore.saveCommonVideoCache(map);
        }
    }

    public static synchronized void deleteAll() {
        AppCacheStore.saveCommonVideoCache(new HashMap<Integer, RecommendData>());
    }
}
