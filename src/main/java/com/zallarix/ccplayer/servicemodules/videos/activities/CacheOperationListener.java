/*
 * Adapter action listener for the offline list that turns every row action into a
 * storage-permission request. The CachePermissionCallback it creates as an inner instance of the
 * activity carries the cache, row position and action code. It performs the action only once
 * permission is granted.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import com.zallarix.ccplayer.servicemodules.videos.cache.VideoCacheAdapter;
import com.zallarix.ccplayer.servicemodules.videos.models.VideoCache;

// 缓存操作回调
class CacheOperationListener implements VideoCacheAdapter.OnCacheActionListener {

    final VideosCacheActivity activity;

    CacheOperationListener(VideosCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCacheAction(VideoCache cache, int position, int action) {
        activity.requestPermission(activity.new CachePermissionCallback(cache, position, action));
    }

}
