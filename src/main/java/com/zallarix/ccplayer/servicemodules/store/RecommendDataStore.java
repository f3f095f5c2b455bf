package com.zallarix.ccplayer.servicemodules.store;

import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.util.cache.AppCacheStore;

import java.util.HashMap;

/**
 * Keeps the recommend data of the videos put in the download cache, by id, so the cache screen can
 * show them (AppCacheStore.getCommonVideoCache).
 */
public class RecommendDataStore {

    public static synchronized void save(RecommendData data) {
        if (data == null) {
            return;
        }
        HashMap<Integer, RecommendData> map = AppCacheStore.getCommonVideoCache();
        if (map == null) {
            map = new HashMap<Integer, RecommendData>();
        }
        map.put(data.getId(), data);
        AppCacheStore.saveCommonVideoCache(map);
    }
}
