package com.zallarix.ccplayer.servicemodules.login.fragments;

/**
 * Puts the cursor and the keyboard into the phone field once the page is laid out.
 */
class PhoneEditRunnable implements Runnable {
	final RegisterPhoneFragment fragment;

	PhoneEditRunnable(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.phoneEdit.requestFocus();
		if (fragment.inputMethodManager != null) {
			fragment.inputMethodManager.showSoftInput(fragment.phoneEdit, 0);
		}
	}
}
