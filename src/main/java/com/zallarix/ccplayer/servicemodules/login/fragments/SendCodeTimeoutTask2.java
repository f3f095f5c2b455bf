/*
 * Runs ten seconds after a send-code request. While sendCodeTime is still positive, it resets it
 * to 0, hides the progress dialog and shows the no-network tip.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.zallarix.widget.util.ToastUtil;

class SendCodeTimeoutTask2 implements Runnable {

	final LoginForgetClickListener listener;

	SendCodeTimeoutTask2(LoginForgetClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.fragment.sendCodeTime > 0) {
			listener.fragment.sendCodeTime = 0;
			listener.fragment.hideProcessingDialog();
			ToastUtil.showToast(listener.fragment.noNetWorkTips);
		}
	}
}
