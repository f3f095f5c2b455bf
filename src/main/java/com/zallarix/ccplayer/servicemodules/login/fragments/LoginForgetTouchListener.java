/*
 * Sets accountLocked to 1 on any touch and returns false, so the touch still reaches the view's
 * normal handling.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.MotionEvent;
import android.view.View;

class LoginForgetTouchListener implements View.OnTouchListener {

	final LoginForgetBaseFragment fragment;

	LoginForgetTouchListener(LoginForgetBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.accountLocked= 1;
		return false;
	}
}
