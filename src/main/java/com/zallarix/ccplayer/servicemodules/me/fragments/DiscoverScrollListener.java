/*
 * Switches the discover screen into expanded mode once the header pager reports it has scrolled
 * fully down. WTDiscoverKeyListener reverses the view swap.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.widget.headerViewPager.HeaderViewPager;

class DiscoverScrollListener  implements  HeaderViewPager.b_2 {
	final WTDiscoverFragment fragment;
	DiscoverScrollListener(WTDiscoverFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onScroll(int layoutY, int maxY) {
		// Fires only at exactly the limit, e.g. layoutY 480 with maxY 480, and never while
		// scrollLocked is set; pager scrolling is disabled even if the activity is gone.
		if (layoutY == maxY&&!fragment.scrollLocked) {
			fragment.headerViewPager.setScrollDisable();
			HomeActivity homeActivity = (HomeActivity)fragment.getActivity();
			if (homeActivity != null) {
				//滑到最底部
				fragment.headerView.setVisibility(View.GONE);
				fragment.setExpandedMode(true);
				WTDiscoverFragment.updateExpanded(fragment, true);
				fragment.expandedView.setVisibility(View.VISIBLE);
			}
		}
	}
}
