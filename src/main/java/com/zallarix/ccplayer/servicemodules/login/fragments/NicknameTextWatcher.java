/*
 * Holds the registration fragment it reports to. onTextChanged calls that fragment's
 * updateSubmitState on every edit, and the before and after hooks do nothing.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the nickname re-checks whether the form can be saved.
 */
class NicknameTextWatcher implements TextWatcher {
	final RegisterImproveDataFragment fragment;

	NicknameTextWatcher(RegisterImproveDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs once the buffer already holds the new text.
		fragment.updateSubmitState();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
