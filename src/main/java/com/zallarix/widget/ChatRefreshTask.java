/*
 * Deferred notice like a position change, but it reports -1 as the new position to the layout's
 * callback when one is set.
 */
package com.zallarix.widget;

class ChatRefreshTask implements Runnable {

	final ChatLayout chatLayout;
	
	ChatRefreshTask(ChatLayout chatLayout) {
		this.chatLayout = chatLayout;
	}
	
	@Override
	public void run() {
		if (chatLayout.positionCallback != null) {
			chatLayout.positionCallback.onPositionChanged(
					chatLayout.currentPosition, -1);
		}
	}
	
}
