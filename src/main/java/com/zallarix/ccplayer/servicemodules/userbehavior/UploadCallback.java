/*
 * Handles the response to an event post. On failure, a batch is merged back into the manager's
 * live list and the whole list is written to the cache. After conversion succeeds, the cache is
 * cleared. On success, it may show the server's message, may post a SignSuccessEvent, and takes
 * the server's create time for lastUploadTime and TimeFormatter.
 */
package com.zallarix.ccplayer.servicemodules.userbehavior;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.me.models.Behavior;
import com.zallarix.ccplayer.servicemodules.yxintegrationsystem.events.SignSuccessEvent;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

final class UploadCallback extends ModelCallback<LzyResponse<Behavior>> {
    final List tasks;
    final boolean showToast;
    final boolean postEvent;
    /**
     * Sent in the SignSuccessEvent; it carries the app id for recommend-app posts and 0 otherwise.
     */
    final int integrationType;

    UploadCallback(List tasks, boolean showToast, boolean postEvent, int integrationType) {
        this.tasks = tasks;
        this.showToast = showToast;
        this.postEvent = postEvent;
        this.integrationType = integrationType;
    }

    @Override
    public void convertSuccessAfter(LzyResponse<Behavior> response, Call call, Response raw, boolean fromCache) {
        handleConvertSuccess(response, call, raw, fromCache);
    }

    @Override
    public void onFailure(LzyResponse<Behavior> response, Call call, Response raw, Exception e) {
        handleUploadFailure(response, call, raw, e);
    }

    @Override
    public void onSuccess(LzyResponse<Behavior> response, Call call, Response raw) {
        handleUploadSuccess(response, call, raw);
    }

    /**
     * One-off events pass a null list, so their failures are dropped; merging also empties the
     * failed batch.
     */
    public void handleUploadFailure(LzyResponse<Behavior> response, Call call, Response raw, Exception e) {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo("统计日志", "统计日志上传失败");
        }
        if (tasks != null) {
            AnalyticsManager.mergeCachedTasks(tasks);
            AnalyticsManager.executeUpload(AnalyticsManager.tasks);
        }
    }

    /**
     * Saving null clears the stored tasks once the response has been converted.
     */
    public void handleConvertSuccess(LzyResponse<Behavior> response, Call call, Response raw, boolean fromCache) {
        super.convertSuccessAfter(response, call, raw, fromCache);
        AppCacheStore.saveAnalyticsTasks((List)null);
    }

    public void handleUploadSuccess(LzyResponse<Behavior> response, Call call, Response raw) {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo("统计日志", "统计日志上传成功");
        }
        // The toast shows only when the server's description differs from the localized success
        // string.
        if (showToast && !TextUtils.equals(AppInfoUtil.getStringSafe(R.string.success), response.getDesc())) {
            ToastUtil.show(response.getDesc());
        }
        if (postEvent) {
            EventBus.getDefault().post(SignSuccessEvent.create(integrationType, false));
        }
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(AnalyticsManager.TAG, "统计时长 localTime = " + System.currentTimeMillis() + " serverTime = "
                    + response.getData().getCreateTime() + " gap = " + (response.getData().getCreateTime() - System.currentTimeMillis()) +
                    " date = " + AnalyticsManager.dateKey(response.getData().getCreateTime()));
        }
        AnalyticsManager.lastUploadTime = response.getData().getCreateTime();
        TimeFormatter.setServerTime(response.getData().getCreateTime());
    }
}
