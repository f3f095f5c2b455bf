package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.widget.RadioGroup;

/**
 * Choosing the sex re-checks whether the form can be saved.
 */
class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final RegisterImproveDataFragment fragment;

	SexCheckedChangeListener(RegisterImproveDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.updateSubmitState();
	}
}
