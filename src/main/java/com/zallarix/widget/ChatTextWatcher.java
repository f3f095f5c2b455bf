/*
 * Tracks whether the chat layout's input holds any non-whitespace text, and asks the layout to
 * update its button icon after every edit.
 */
package com.zallarix.widget;

import android.text.Editable;
import android.text.TextWatcher;

class ChatTextWatcher implements TextWatcher {

	final ChatLayout chatLayout;
	
	ChatTextWatcher(ChatLayout chatLayout) {
		this.chatLayout = chatLayout;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field itself instead of the Editable passed in; because of trim, input of only
		// spaces sets hasText to false.
		String text = chatLayout.inputEditText.getText().toString().trim();
		if (text.length() > 0) {
			chatLayout.hasText = true;
		} else {
			chatLayout.hasText = false;
		}
		chatLayout.checkButtonIcon();
	}
	
}
