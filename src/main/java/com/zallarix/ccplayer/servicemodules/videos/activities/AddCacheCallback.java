/*
 * Receives the storage-permission result for adding one video to the offline cache. On grant it
 * records the RecommendData in VideosCacheActivity.recommendCache under its id, then passes itself
 * to a CacheDownloadRunnable through AppContext.executeTask. That runnable reads data, activity
 * and source from this object. On denial it only shows a failure toast.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

// 添加缓存请求回调
final class AddCacheCallback implements PermissionCallback {

    final RecommendData data;
    final BaseActivity activity;
    // 来源，决定上报的统计事件
    final int source;


    AddCacheCallback(RecommendData data, BaseActivity activity, int source) {
        this.data = data;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onPermissionGranted() {
        // Registering the data first lets VideosCacheActivity match the id in the download task
        // key back to this RecommendData.
        VideosCacheActivity.recommendCache.put(data.getId(), data);
        AppContext.getInstance().executeTask(new CacheDownloadRunnable(this));
    }

    @Override
    public void onPermissionDenied() {
        ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_add_video_cache_fail));
    }
}
