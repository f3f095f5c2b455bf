/*
 * Posts ScrollFocusTask on the login scroll view with a 50 ms delay, so the scroll and focus
 * happen later.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

class ScrollDelayTask implements Runnable {

	final LoginFragment fragment;

	ScrollDelayTask(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scrollView.postDelayed(new ScrollFocusTask(this), 50);
	}
}
