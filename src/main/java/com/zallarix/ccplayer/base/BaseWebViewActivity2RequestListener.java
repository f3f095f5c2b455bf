/*
 * Bridge handler for the web view client: it passes each request's headers object and callback
 * unchanged to the activity's request method, and logs the headers first when debug logging is on.
 */
package com.zallarix.ccplayer.base;

import com.zallarix.util.LogUtil;
import com.zallarix.util.BridgeWebViewClient;

final class BaseWebViewActivity2RequestListener implements
		BridgeWebViewClient.BridgeHandler {

	private final BaseWebViewActivity activity;

	BaseWebViewActivity2RequestListener(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void request(Object headers, BridgeWebViewClient.CallBackFunction direction) {
		if (LogUtil.isDebug()) {
			LogUtil.logDebug(
					"HomeActivity",
					"WebViewSwipyRefreshLayout GameStrategyDetailActivity MyWebViewClient request data = "
							+ headers);
		}
		activity.request(headers, direction);
	}

}
