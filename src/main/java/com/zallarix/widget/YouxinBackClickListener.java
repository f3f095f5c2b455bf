/*
 * Back button handler: the pager view's context must be a BaseActivity, which runs its usual back
 * handling and then backAnim.
 */
package com.zallarix.widget;

import android.view.View;

import com.zallarix.ccplayer.base.BaseActivity;

/**
 * Back button click listener.
 */
class YouxinBackClickListener implements View.OnClickListener {

	final YouxinTabPagerView pagerView;
	
	YouxinBackClickListener(YouxinTabPagerView pagerView) {
		this.pagerView = pagerView;
	}
	
	@Override
	public void onClick(View v) {
		BaseActivity activity = (BaseActivity) pagerView.getContext();
		activity.onBackPressed();
		activity.backAnim();
	}
	
}
