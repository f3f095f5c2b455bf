/*
 * Answers the load-more list's soft-keyboard query by asking the owning activity's
 * isSoftKeyboardPopUp.
 */
package com.zallarix.ccplayer.base;

import com.zallarix.widget.xlistview.LoadMoreListView;

class BaseXListViewSoftKeyboardCheck implements LoadMoreListView.LoadMoreSoftKeyboardListener {

	private final BaseXListViewActivity activity;

	BaseXListViewSoftKeyboardCheck(BaseXListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isSoftKeyboardPopUp() {
		return activity.isSoftKeyboardPopUp();
	}

}
