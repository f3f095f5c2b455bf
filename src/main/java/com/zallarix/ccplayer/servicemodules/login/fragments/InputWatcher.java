package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Registering is possible once the phone has 11 digits, the code 6 characters and the password 6
 * to 16 (isAuthCodeInvalid and isPasswordInvalid answer true for a usable value).
 */
class InputWatcher implements TextWatcher {
	final RegisterPhoneFragment fragment;

	InputWatcher(RegisterPhoneFragment fragment) {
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
		fragment.registerButton.setEnabled(!fragment.isPhoneInvalid() && fragment.isAuthCodeInvalid()
				&& fragment.isPasswordInvalid());
	}
}
