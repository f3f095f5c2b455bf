/*
 * Recomputes whether the send-code and finish buttons are enabled after every edit of the watched
 * fields; only onTextChanged does any work.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cyrovel.youxin.R;

class LoginForgetTextWatcher implements TextWatcher {

	final LoginForgetBaseFragment fragment;

	LoginForgetTextWatcher(LoginForgetBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// In mode 0, send is enabled only for valid input while its label equals the retrieve-code
		// string; any other label keeps it off.
		if (fragment.mode == 0) {
			if (fragment.isInputValid() && TextUtils.equals(fragment.sendCodeButton.getText().toString(), fragment.getString2(R.string.retrieve_auth_code))) {

				fragment.sendCodeButton.setEnabled(true);
			} else {

				fragment.sendCodeButton.setEnabled(false);
			}

		}
		// Finish starts disabled and turns on only for a 6-character code plus valid input; for
		// example, 5 characters keeps it off.
		fragment.finishButton.setEnabled(false);
		if (fragment.authCodeInput.getText().toString().length() == 6 && fragment.isInputValid()) {

			fragment.finishButton.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
