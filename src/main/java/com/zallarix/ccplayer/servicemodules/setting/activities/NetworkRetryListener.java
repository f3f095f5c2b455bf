/*
 * Confirm button of the mobile-data warning. It starts the download, first dismissing the type 2
 * download dialog.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.view.View;

class NetworkRetryListener implements View.OnClickListener {
    final SettingUpdateActivity activity;
    final Context context;

    NetworkRetryListener(SettingUpdateActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Only showDownloadDialog assigns the activity's dialog field, and only for type 2, so
        // only that case has a dialog to dismiss here.
        if (activity.versionType == 2) {
            if (activity.dialog != null)
                activity.dialog.dismiss();
        }

        activity.startDownload(context);
    }
}
