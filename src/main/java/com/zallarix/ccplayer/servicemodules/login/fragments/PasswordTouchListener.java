package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the password field tells the screen, which scrolls the field into view.
 */
class PasswordTouchListener implements View.OnTouchListener {
	final LoginInputFragment fragment;

	PasswordTouchListener(LoginInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (fragment.listener != null) {
			fragment.listener.onPasswordFocused(fragment.passwordEdit);
		}
		return false;
	}
}
