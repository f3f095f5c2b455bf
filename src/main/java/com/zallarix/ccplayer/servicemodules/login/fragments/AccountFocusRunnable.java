package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

import com.zallarix.util.ViewUtil;

/**
 * With no account remembered, the cursor and the keyboard go to the account field.
 */
class AccountFocusRunnable implements Runnable {
	final LoginInputFragment fragment;

	AccountFocusRunnable(LoginInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ViewUtil.requestFocus(fragment.accountEdit);
		ViewUtil.showSoftInput((View) fragment.accountEdit);
	}
}
