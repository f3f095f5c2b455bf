/*
 * Deferred call that switches the SendView's panel back to the soft keyboard, using its input
 * view.
 */
package com.zallarix.widget;

class SendKeyboardResetTask implements Runnable {

	final SendView sendView;
	
	SendKeyboardResetTask(SendView sendView) {
		this.sendView = sendView;
	}
	
	@Override
	public void run() {
		cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.showKeyboard(sendView.panelLayout,
				sendView.inputView);
	}
	
}
