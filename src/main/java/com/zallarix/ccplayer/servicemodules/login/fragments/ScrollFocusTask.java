/*
 * Scrolls the login form to the bottom, disables further scrolling and gives focus to the account
 * field, reaching the fragment through ScrollDelayTask.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.widget.ScrollView;

class ScrollFocusTask implements Runnable {

	final ScrollDelayTask task;

	ScrollFocusTask(ScrollDelayTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		task.fragment.scrollView.setScrollEnabled(false);
		task.fragment.accountEdit.requestFocus();
	}
}
