/*
 * Adapts the chat keyboard's input to its text: the field is single-line when empty and multi-line
 * otherwise. textLength is forced to zero for blank text before the send button is refreshed.
 */
package com.zallarix.widget;

import android.text.Editable;
import android.text.TextWatcher;

class ChatInputWatcher implements TextWatcher {

	final ChatKeyBoard keyboard;
	
	ChatInputWatcher(ChatKeyBoard keyboard) {
		this.keyboard = keyboard;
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
        keyboard.textLength = com.nostra13.universalimageloader.b.StringHelper.displayWidth(
                s.toString());
        if (keyboard.textLength == 0) {
        	keyboard.editText.setSingleLine(true);
        }else{
            // Changing the single-line mode can move the cursor, so its position is saved and
            // restored; a negative index falls back to the end of the text.
            int index = keyboard.editText.getSelectionStart();
        	keyboard.editText.setSingleLine(false);
        	keyboard.editText.setSelection(index<0?keyboard.editText.length():index);
        }
        // Whitespace-only text counts as empty for refreshSendButton, but the field stays
        // multi-line because the earlier check used the raw display width.
        if(com.nostra13.universalimageloader.b.StringHelper.isBlank(s.toString())){
        	keyboard.textLength = 0;
        }
        keyboard.refreshSendButton();
	}
	
}
