/*
 * After every edit, strips the field down to its digits and rebuilds the text with dashes. The
 * formatting flag stops the rewrite from starting again inside itself.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the phone number grouped 3-4-4 with dashes (138-0013-8000); getPhoneNumber drops them
 * again.
 */
class PhoneFormatWatcher implements TextWatcher {
	final RegisterPhoneFragment fragment;
	private boolean formatting;

	PhoneFormatWatcher(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// s.replace below calls this watcher again, and the flag ends that nested call at once.
		if (formatting) {
			return;
		}
		String digits = s.toString().replaceAll("[^0-9]", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// Digits 1380013 give 138-0013: a dash goes in before index 3, and index 7 is never
			// reached. Digits after the eleventh are not cut off and run on after the last group.
			if (i == 3 || i == 7) {
				grouped.append('-');
			}
			grouped.append(digits.charAt(i));
		}
		if (!grouped.toString().equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), grouped);
			formatting = false;
		}
	}
}
