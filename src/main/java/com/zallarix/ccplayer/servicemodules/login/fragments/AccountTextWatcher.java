package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing another account drops the remembered password (its placeholder no longer belongs to the
 * account shown); the clear icon shows while there is text.
 */
class AccountTextWatcher implements TextWatcher {
	final LoginInputFragment fragment;

	AccountTextWatcher(LoginInputFragment fragment) {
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
		fragment.accountChanged = true;
		fragment.accountClearImage.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
		if (fragment.passwordSaved) {
			fragment.passwordSaved = false;
			fragment.password = null;
			fragment.passwordEdit.setText("");
		}
	}
}
