/*
 * Handles the back key on the discover screen. A back key-down while expanded resets the header,
 * leaves expanded mode and swaps the expanded view back for the header, consuming the event;
 * anything else, including key-up, returns false.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.KeyEvent;
import android.view.View;

class WTDiscoverKeyListener  implements  View.OnKeyListener{
	final WTDiscoverFragment fragment;
	WTDiscoverKeyListener(WTDiscoverFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public boolean onKey(View view, int i, KeyEvent keyEvent) {
		boolean result=false;
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (i == KeyEvent.KEYCODE_BACK && fragment.expanded) {
				fragment.resetHeader();
				fragment.setExpandedMode(false);
				fragment.headerView.setVisibility(View.VISIBLE);
				fragment.expandedView.setVisibility(View.GONE);
				result=true;
			}
		}
		return result;
	}
}
