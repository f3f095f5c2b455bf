/*
 * Forwards a click to the keyboard chat listener's reward() call, and does nothing when no chat
 * listener is attached.
 */
package com.zallarix.widget;

import android.view.View;

class ChatRewardClickListener implements View.OnClickListener {

	final ChatKeyBoard keyboard;
	
	ChatRewardClickListener(ChatKeyBoard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public void onClick(View v) {
		if (keyboard.chatListener != null) {
			keyboard.chatListener.reward();
		}
	}
	
}
