/*
 * Second step after the keyboard is hidden: scrolls the login form to its bottom, locks scrolling
 * and moves focus to the password field.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.widget.ScrollView;

class FocusAfterHideTask implements Runnable {

	final HideKeyboardTask task;

	FocusAfterHideTask(HideKeyboardTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		task.fragment.scrollView.setScrollEnabled(false);
		task.fragment.passwordEdit.requestFocus();
	}
}
