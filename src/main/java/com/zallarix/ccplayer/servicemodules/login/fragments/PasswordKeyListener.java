package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.KeyEvent;
import android.view.View;

/**
 * The keyboard's enter key in the password field logs in, as the login button does.
 */
class PasswordKeyListener implements View.OnKeyListener {
	final LoginInputFragment fragment;

	PasswordKeyListener(LoginInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			fragment.getView().findViewById(com.cyrovel.youxin.R.id.btn_login_1).performClick();
			return true;
		}
		return false;
	}
}
