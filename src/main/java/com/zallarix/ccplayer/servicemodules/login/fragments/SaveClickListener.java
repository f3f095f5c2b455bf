package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

/**
 * Saves the profile and signs the new account in.
 */
class SaveClickListener implements View.OnClickListener {
	final RegisterImproveDataFragment fragment;

	SaveClickListener(RegisterImproveDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submit();
	}
}
