/*
 * Hides the soft keyboard of the clicked view's window through the fragment's InputMethodManager.
 * While the fragment has none, a click does nothing.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

/**
 * A tap beside the fields hides the keyboard.
 */
class RootViewClickListener implements View.OnClickListener {
	final RegisterImproveDataFragment fragment;

	RootViewClickListener(RegisterImproveDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.inputMethodManager != null) {
			fragment.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
