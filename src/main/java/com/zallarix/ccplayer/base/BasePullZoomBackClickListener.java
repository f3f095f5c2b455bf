/*
 * Click listener that treats any click on its view as a back press on the owning pull-zoom list
 * activity.
 */
package com.zallarix.ccplayer.base;

import android.view.View;

class BasePullZoomBackClickListener implements View.OnClickListener {

	private final BasePullZoomListViewActivity activity;

	BasePullZoomBackClickListener(BasePullZoomListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
