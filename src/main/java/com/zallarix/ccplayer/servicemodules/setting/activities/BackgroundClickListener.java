/*
 * Click handler for the background button of the download progress dialog. It looks up the update
 * download by the activity's URL, flags that task to send a notification if it exists, and then
 * closes the activity.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.view.View;

import com.lzy.okserver.download.DownloadInfo;

class BackgroundClickListener implements View.OnClickListener {
    final SettingUpdateActivity activity;

    BackgroundClickListener(SettingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final DownloadInfo info = com.lzy.okserver.download.DownloadManager.getInstance().getDownloadInfo(activity.downloadUrl);

        if (info != null) {
            info.setSendNotification(true);
        }
        activity.finish();
    }
}
