package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

/**
 * "Download anyway" on the mobile-data prompt of a web download: the file is downloaded.
 */
class ContinueDownloadClickListener implements View.OnClickListener {
    final WebDownloadListener listener;
    final String url;

    ContinueDownloadClickListener(WebDownloadListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebActivity.downloadApk(url);
    }
}
