/*
 * Clears the nickname field of the register-data fragment on click and hides the clear button,
 * since nothing is left to clear.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

	final RegisterImproveDataFragment fragment;

	ClearInputClickListener(RegisterImproveDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.nicknameEdit.getText().clear();
		fragment.nickClearView.setVisibility(View.GONE);

	}
}
