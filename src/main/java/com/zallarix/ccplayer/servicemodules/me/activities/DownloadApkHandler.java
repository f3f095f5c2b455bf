/*
 * Bridge handler for a page's download request: it reads a "url" field from JSON data and, on a
 * mobile network, asks the user first through a two-button dialog; on other networks it loads the
 * address straight into the WebView.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.text.TextUtils;

import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.BridgeWebViewClient;
import com.cyrovel.youxin.R;

import org.json.JSONObject;

class DownloadApkHandler implements BridgeWebViewClient.BridgeHandler {
    final WebActivity activity;
    DownloadApkHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void request(Object data, BridgeWebViewClient.CallBackFunction direction) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("downloadApk", "data=" + data);
        }

        // Non-JSON data, no network, or an empty or missing url (optString gives "") end the
        // request with no action and no reply.
        if (data instanceof JSONObject && NetworkUtil.isNetworkAvailable()) {
            JSONObject params = (JSONObject) data;
            final String url = params.optString("url");
            if (!TextUtils.isEmpty(url)) {

                if (NetworkUtil.isMobileNetwork()) {
                    activity.showCommonDialog(activity.getString(R.string.is_need_download),null,"暂不下载",new DownloadCancelListener(this),"继续下载",new DownloadConfirmListener(this,url));

                }else {
                    activity.mWebView.loadUrl(url);
                }


            }
        }
    }
}
