/*
 * Receives callbacks from the update download and mirrors progress on the activity's progress
 * dialog, closing the activity on both completion and error. SettingUpdateActivity.finish clears
 * the task's listener, so after that no further calls reach this object.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import com.zallarix.util.LogUtil;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okserver.download.DownloadInfo;

class DownloadProgressListener extends com.lzy.okserver.listener.DownloadListener {

    final SettingUpdateActivity activity;

    DownloadProgressListener(SettingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(DownloadInfo info) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", activity.getClassSimpleName() + " progress = " + info.getProgress());
        }
        // Progress is treated as a fraction and scaled to a percentage, e.g. 0.42 becomes 42.
        // There is no null check here because startDownload creates the dialog before it adds the
        // task.
        activity.progressDialog.setProgress((int) (info.getProgress() * 100));
    }

    @Override
    public void onFinish(DownloadInfo info) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.finish();
    }

    @Override
    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
        // A fixed failure toast is shown before the dialog is dismissed, the error is logged and
        // the activity closes.
        ToastUtil.show("更新App失败");
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (LogUtil.isLoggable()) {
            LogUtil.logWarn(activity.getClassSimpleName(), errorMsg);
            LogUtil.logThrowable(activity.getClassSimpleName(), e);
        }
        activity.finish();
    }
}
