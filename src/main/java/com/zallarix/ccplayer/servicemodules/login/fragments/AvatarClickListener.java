package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.view.View;

/**
 * Opens the avatar source choice (camera or album).
 */
class AvatarClickListener implements View.OnClickListener {
	final RegisterImproveDataFragment fragment;

	AvatarClickListener(RegisterImproveDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showAvatarChooser();
	}
}
