package com.zallarix.ccplayer.base;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.widget.util.ToastUtil;

/**
 * A tap on the error view of a BaseWebViewActivty2: without a network only a toast, else the failing page loads
 * again (or the screen's data is asked for, when there was no page).
 */
final class ExceptionRetryListener2 implements View.OnClickListener {

    private final BaseWebViewActivty2 activity;
    private final String url;

    ExceptionRetryListener2(BaseWebViewActivty2 activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(activity.noNetWorkTips);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            activity.requestData();
        } else {
            activity.loadUrl(url);
        }
    }
}
