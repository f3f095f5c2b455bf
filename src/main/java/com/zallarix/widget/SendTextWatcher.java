/*
 * Enables the send button only while the text is not empty. Unlike the chat watchers, whitespace
 * counts here, so a single space enables it.
 */
package com.zallarix.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SendTextWatcher implements TextWatcher {

	final SendView sendView;
	
	SendTextWatcher(SendView sendView) {
		this.sendView = sendView;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int beforeStart,
			int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		sendView.sendButton.setEnabled(
				!TextUtils.isEmpty(s.toString()));
	}
	
}
