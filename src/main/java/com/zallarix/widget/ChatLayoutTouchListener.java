/*
 * Handles touches on the chat input. It makes the input focusable when it is not focused, consumes
 * the initial press when the login check demands a login, and otherwise collapses the more panel
 * and lets the touch continue.
 */
package com.zallarix.widget;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;

class ChatLayoutTouchListener implements View.OnTouchListener {

	final ChatLayout chatLayout;
	
	ChatLayoutTouchListener(ChatLayout chatLayout) {
		this.chatLayout = chatLayout;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!chatLayout.inputEditText.isFocused()) {
			chatLayout.inputEditText.setFocusable(true);
			chatLayout.inputEditText.setFocusableInTouchMode(true);
		}
		if (event.getAction() ==
				MotionEvent.ACTION_DOWN && LoginControlActivity.needLogin(chatLayout.context)) {
			// Returning true on ACTION_DOWN consumes the whole gesture, so the input never
			// receives the press.
			return true;
		}
		chatLayout.hideMoreLayout(true);
		return false;
	}
	
}
