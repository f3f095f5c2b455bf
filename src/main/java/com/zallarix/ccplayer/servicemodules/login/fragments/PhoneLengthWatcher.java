package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A code can be asked for once the phone number has its 11 digits and no countdown runs.
 */
class PhoneLengthWatcher implements TextWatcher {
	final RegisterPhoneFragment fragment;

	PhoneLengthWatcher(RegisterPhoneFragment fragment) {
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
		fragment.sendCodeButton.setEnabled(!fragment.isPhoneInvalid() && fragment.countdownSeconds <= 0);
	}
}
