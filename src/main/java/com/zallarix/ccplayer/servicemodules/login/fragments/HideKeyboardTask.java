/*
 * Hides the soft keyboard from the password field, then posts FocusAfterHideTask on the scroll
 * view, so the scroll and refocus run only after 50 ms.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

import com.zallarix.util.InputMethodUtil;

class HideKeyboardTask implements Runnable {

	final LoginFragment fragment;

	HideKeyboardTask(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		InputMethodUtil.hideKeyboard((View) fragment.passwordEdit);
		fragment.scrollView.postDelayed(new FocusAfterHideTask(this), 50);
	}
}
