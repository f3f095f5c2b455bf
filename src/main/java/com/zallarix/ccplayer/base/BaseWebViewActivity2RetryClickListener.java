/*
 * Retry click handler for the web view activity: with no network it only shows noNetWorkTips;
 * otherwise it reloads the stored url, or calls requestData when that url is null or empty.
 */
package com.zallarix.ccplayer.base;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.widget.util.ToastUtil;

final class BaseWebViewActivity2RetryClickListener implements View.OnClickListener {

	private final BaseWebViewActivity activity;
	private final String url;

	BaseWebViewActivity2RetryClickListener(BaseWebViewActivity activity, String url) {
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
