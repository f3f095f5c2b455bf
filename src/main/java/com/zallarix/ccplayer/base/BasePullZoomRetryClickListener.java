/*
 * Click listener for retrying a load, through the same onRefreshData call that a pull-down refresh
 * uses.
 */
package com.zallarix.ccplayer.base;

import android.view.View;

final class BasePullZoomRetryClickListener implements View.OnClickListener {

	private final BasePullZoomListViewActivity activity;

	BasePullZoomRetryClickListener(BasePullZoomListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefreshData();
	}

}
