/*
 * Runnable that sets the pull-zoom activity's title bar background to transparent and then calls
 * updateStyle on the bar, after the background change.
 */
package com.zallarix.ccplayer.base;

import com.cyrovel.youxin.R;

class BasePullZoomTransparentRunnable implements Runnable {

	private final BasePullZoomListViewActivity activity;

	BasePullZoomTransparentRunnable(BasePullZoomListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.titleBar.setBackgroundResource(R.color.transparent);
		activity.titleBar.updateStyle();
	}

}
