package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

/**
 * "Download anyway" on the mobile-data prompt: the page loads the download address.
 */
class DownloadConfirmListener implements View.OnClickListener {
    final DownloadApkHandler handler;
    final String url;

    DownloadConfirmListener(DownloadApkHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        handler.activity.mWebView.loadUrl(url);
    }
}
