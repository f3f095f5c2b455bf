/*
 * Switches MeFragment's title bar to a transparent style when its list is at the very top and to
 * the normal style otherwise, changing the title text visibility with it.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.widget.AbsListView;

/**
 * Only scroll position matters here, so scroll state changes are ignored.
 */
class MeScrollListener  implements AbsListView.OnScrollListener {
	final MeFragment  fragment;
	MeScrollListener(MeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View topChildView = this.fragment.listView.getChildAt(0);
		// An empty list has no child, so its top counts as 0; being scrolled by one pixel gives
		// top -1 and the normal style.
		int headerViewTop = topChildView == null ? 0 : topChildView.getTop();
		if (headerViewTop == 0 && firstVisibleItem == 0) {
			this.fragment.setTitleTextVisibility(8);
			this.fragment.mTitleBar.setTransparentStyle();
		} else {
			this.fragment.setTitleTextVisibility(0);
			this.fragment.mTitleBar.setNormalStyle();
		}
	}
}
