/*
 * Wraps another keyboard listener. When the keyboard appears, it resets the expression button to
 * chat_expression; then it forwards every show or hide event to the wrapped listener if one was
 * given.
 */
package com.zallarix.widget;

import com.cyrovel.youxin.R;

class SendKeyboardListener implements cn.dreamtobe.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener {

	final SendView sendView;
	final cn.dreamtobe.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener delegate;
	
	SendKeyboardListener(SendView sendView, cn.dreamtobe.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener delegate) {
		this.sendView = sendView;
		this.delegate = delegate;
	}

	@Override
	public void onKeyboardShowing(boolean isShowing) {
		if (isShowing) {
			sendView.expressionButton.setImageResource(
					R.drawable.chat_expression);
		}
		if (delegate != null) {
			delegate.onKeyboardShowing(isShowing);
		}
	}
	
}
