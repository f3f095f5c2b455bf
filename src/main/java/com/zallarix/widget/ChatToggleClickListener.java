/*
 * Switches the keyboard between input modes: when inputMode is 2 it shows the soft keyboard, and
 * in any other mode it switches to emotion mode.
 */
package com.zallarix.widget;

import android.view.View;

class ChatToggleClickListener implements View.OnClickListener {

	final ChatKeyBoard keyboard;
	
	ChatToggleClickListener(ChatKeyBoard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public void onClick(View v) {
		if (keyboard.inputMode == 2) {
			keyboard.showKeyboard();
		} else {
			keyboard.showEmotionMode();
		}
	}

}
