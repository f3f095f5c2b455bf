package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the password field replaces the remembered password with what is typed; the clear
 * icon shows while there is text.
 */
class PasswordTextWatcher implements TextWatcher {
	final LoginInputFragment fragment;

	PasswordTextWatcher(LoginInputFragment fragment) {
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
		fragment.passwordChanged = true;
		fragment.passwordSaved = false;
		fragment.passwordClearImage.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}
}
