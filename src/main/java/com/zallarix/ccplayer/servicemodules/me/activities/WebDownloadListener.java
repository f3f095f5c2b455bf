/*
 * Intercepts downloads started from the WebView. On a mobile network the user must confirm through
 * a dialog with cancel and continue buttons; on any other network downloadApk starts at once.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.webkit.DownloadListener;

import com.zallarix.lib.network.api.NetworkUtil;
import com.cyrovel.youxin.R;

class WebDownloadListener implements DownloadListener {
      final WebActivity activity;

      WebDownloadListener(WebActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
         if(NetworkUtil.isMobileNetwork()) {
            // The URL goes to the continue listener so the download can start after confirmation;
            // the cancel listener gets only this listener.
            this.activity.showCommonDialog(this.activity.getString(R.string.is_need_download), null, "暂不下载", new CancelDownloadClickListener(this), "继续下载", new ContinueDownloadClickListener(this, url));
         } else {
            WebActivity.downloadApk(url);
         }

      }
   }
