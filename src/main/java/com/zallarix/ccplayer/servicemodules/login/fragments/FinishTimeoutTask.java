/*
 * Runs after the finish button's 10-second delay. While verifyTime is still positive, it resets it
 * to 0, hides the progress dialog and shows the no-network tip.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.zallarix.widget.util.ToastUtil;

class FinishTimeoutTask implements Runnable {

	final LoginForgetClickListener listener;

	FinishTimeoutTask(LoginForgetClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.fragment.verifyTime > 0) {

			listener.fragment.verifyTime = 0;
			listener.fragment.hideProcessingDialog();
			ToastUtil.showToast(listener.fragment.noNetWorkTips);
		}
	}
}
