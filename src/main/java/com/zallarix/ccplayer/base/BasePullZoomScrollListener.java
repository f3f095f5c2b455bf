/*
 * Fades the more menu in as the list scrolls, turning the vertical offset into a fraction, except
 * while the list is zooming.
 */
package com.zallarix.ccplayer.base;

import com.zallarix.widget.pullzoom.PullToZoomListView;

final class BasePullZoomScrollListener implements PullToZoomListView.ScrollYListener {

	private final BasePullZoomListViewActivity activity;

	BasePullZoomScrollListener(BasePullZoomListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollYChanged(int scrollY) {
		if (!activity.pullToZoomListView.isZooming()) {
			if (scrollY < 0)
				return;
			if (scrollY <= BasePullZoomListViewActivity.titleBarHeight) {
				// Example: with titleBarHeight 100 and scrollY 40 the fraction is 0.4; negative
				// offsets return above, and offsets past the height pin it at 1.
				float alpha = scrollY * 1.0F / BasePullZoomListViewActivity.titleBarHeight;
				activity.moreMenu.setFraction(alpha);
			} else {
				activity.moreMenu.setFraction(1.0F);
			}
		}
	}

}
