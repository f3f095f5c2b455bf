package com.zallarix.ccplayer.base;

import android.view.View;

/**
 * Click listener that calls the fragment's refreshWebView only if it was built with refresh set to
 * true; otherwise a click does nothing.
 */
final class BaseWebViewFragmentRefreshClickListener implements View.OnClickListener {

	private final BaseWebViewFragment fragment;
	private final boolean refresh;

	BaseWebViewFragmentRefreshClickListener(BaseWebViewFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onClick(View v) {
		if (refresh) {
			fragment.refreshWebView();
		}

	}

}
