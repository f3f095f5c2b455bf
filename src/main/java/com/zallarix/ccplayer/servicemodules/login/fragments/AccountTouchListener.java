package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the account field. On the retrieval form it frees the account again: the keyboard
 * goes back to the account when the form asks for an empty field (the code field's touch,
 * LoginForgetTouchListener, locks it). On the login form it tells the screen, which scrolls the
 * field into view.
 */
class AccountTouchListener implements View.OnTouchListener {
	final LoginForgetBaseFragment fragment;
	final LoginInputFragment inputFragment;

	AccountTouchListener(LoginForgetBaseFragment fragment) {
		this.fragment = fragment;
		this.inputFragment = null;
	}

	AccountTouchListener(LoginInputFragment inputFragment) {
		this.fragment = null;
		this.inputFragment = inputFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (fragment != null) {
			fragment.accountLocked = 0;
		} else if (inputFragment.listener != null) {
			inputFragment.listener.onAccountFocused(inputFragment.accountEdit);
		}
		return false;
	}
}
