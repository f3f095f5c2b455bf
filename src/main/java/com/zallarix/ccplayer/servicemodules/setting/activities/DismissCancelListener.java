/*
 * Cancel handler for the download progress dialog. It flags the existing download task for this
 * URL to send a notification and then closes the activity, so cancelling acts the same as the
 * background button.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.DialogInterface;

import com.lzy.okserver.download.DownloadInfo;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final SettingUpdateActivity activity;

    DismissCancelListener(SettingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        final DownloadInfo info = com.lzy.okserver.download.DownloadManager.getInstance().getDownloadInfo(activity.downloadUrl);

        if (info != null) {
            info.setSendNotification(true);
        }
        activity.finish();
    }
}
