/*
 * Copies the input's focus onto the chat layout: gaining focus turns its editable state on, and
 * losing focus turns it off.
 */
package com.zallarix.widget;

import android.view.View;

class ChatFocusListener implements View.OnFocusChangeListener {

	final ChatLayout chatLayout;
	
	ChatFocusListener(ChatLayout chatLayout) {
		this.chatLayout = chatLayout;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			chatLayout.setEditableState(true);
		} else {
			chatLayout.setEditableState(false);
		}
	}
	
}
