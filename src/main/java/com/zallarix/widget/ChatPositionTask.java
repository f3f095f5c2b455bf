/*
 * Deferred notice to the layout's position callback with the current position and the target
 * position captured at creation; nothing happens without a callback.
 */
package com.zallarix.widget;

class ChatPositionTask implements Runnable {

	final ChatLayout chatLayout;
	final int position;
	
	ChatPositionTask(ChatLayout chatLayout, int position) {
		this.chatLayout = chatLayout;
		this.position = position;
	}
	
	@Override
	public void run() {
		if (chatLayout.positionCallback != null) {
			chatLayout.positionCallback.onPositionChanged(
					chatLayout.currentPosition, position);
		}
	}
	
}
