/*
 * Action click handler for the web view fragment. A non-empty url is loaded directly, with no
 * network check. With no url, needNetwork chooses between refreshWebView, which runs only when a
 * network is available and shows a toast otherwise, and requestData, which is called without any
 * check.
 */
package com.zallarix.ccplayer.base;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.widget.util.ToastUtil;

final class BaseWebViewFragmentActionClickListener implements View.OnClickListener {

	private final BaseWebViewFragment fragment;
	private final String url;
	private final boolean needNetwork;

	BaseWebViewFragmentActionClickListener(BaseWebViewFragment fragment, String url, boolean needNetwork) {
		this.fragment = fragment;
		this.url = url;
		this.needNetwork = needNetwork;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(url)) {
			if (needNetwork) {
				if (!NetworkUtil.isNetworkAvailable()) {
					ToastUtil.showToast(fragment.noNetWorkTips);
				} else {
					fragment.refreshWebView();
				}
			} else {
				fragment.requestData();
			}
		} else {
			fragment.loadUrl(url);
		}
	}

}
