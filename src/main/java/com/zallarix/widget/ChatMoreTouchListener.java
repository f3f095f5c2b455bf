/*
 * Any touch event collapses the more layout to zero height. Returning false leaves the event to
 * the touched view's normal handling.
 */
package com.zallarix.widget;

import android.view.MotionEvent;
import android.view.View;

class ChatMoreTouchListener implements View.OnTouchListener {

	final ChatKeyBoard keyboard;
	
	ChatMoreTouchListener(ChatKeyBoard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		keyboard.setMoreLayoutHeight(0);
		return false;
	}
	
}
