package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

/**
 * "Not now" on the mobile-data download prompt of a page's download request: nothing is loaded.
 */
class DownloadCancelListener implements View.OnClickListener {
    final DownloadApkHandler handler;

    DownloadCancelListener(DownloadApkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.dismissDialog();
    }
}
