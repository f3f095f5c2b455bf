/*
 * Chrome client that keeps the default title handling and then hands each received page title to
 * the activity's onReceivedTitle.
 */
package com.zallarix.ccplayer.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BaseWebViewChromeClient extends WebChromeClient {

	private final BaseWebViewActivity activity;

	BaseWebViewChromeClient(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.onReceivedTitle(view, title);
	}
}
