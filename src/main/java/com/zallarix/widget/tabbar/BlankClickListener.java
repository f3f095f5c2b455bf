/*
 * Click listener that forwards each click to the owning pager's hint click listener, and does
 * nothing when none is set.
 */
package com.zallarix.widget.tabbar;

import android.view.View;

class BlankClickListener implements View.OnClickListener {

	final TabPagerWithBlank owner;
	BlankClickListener(TabPagerWithBlank server) {
		this.owner = server;
	}

	@Override
	public void onClick(View v) {
		if (owner.hintClickListener!=null) {
			owner.hintClickListener.onClick(v);
		}

	}
}
