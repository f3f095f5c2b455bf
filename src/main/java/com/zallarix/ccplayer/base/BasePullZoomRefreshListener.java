/*
 * Connects the list view's refresh callbacks to the owning activity: a pull-down calls
 * onRefreshData and a pull-up calls onLoadMoreData, and the refreshView argument is ignored.
 */
package com.zallarix.ccplayer.base;

import android.view.View;

import com.zallarix.widget.xlistview.XListView;

final class BasePullZoomRefreshListener implements XListView.RefreshListener {

	private final BasePullZoomListViewActivity activity;

	BasePullZoomRefreshListener(BasePullZoomListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(View refreshView) {
		activity.onRefreshData();
	}

	@Override
	public void onPullUpToRefresh(View refreshView) {
		activity.onLoadMoreData();
	}

}
