/*
 * Sends the keyboard's input text, trimmed of leading and trailing whitespace, to the chat
 * listener; the text field itself is not cleared here.
 */
package com.zallarix.widget;

import android.view.View;

class ChatSendClickListener implements View.OnClickListener {

	final ChatKeyBoard keyboard;
	
	ChatSendClickListener(ChatKeyBoard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public void onClick(View v) {
		if (keyboard.chatListener != null) {
			keyboard.chatListener.send(
					keyboard.editText
							.getText().toString()
							.trim());
		}
	}
	
}
