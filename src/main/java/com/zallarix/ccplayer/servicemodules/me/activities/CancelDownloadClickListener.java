package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

/**
 * "Not now" on the mobile-data prompt of a web download: nothing is downloaded.
 */
class CancelDownloadClickListener implements View.OnClickListener {
    final WebDownloadListener listener;

    CancelDownloadClickListener(WebDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.dismissDialog();
    }
}
