/*
 * Switches the keyboard area to the more panel: the emotion layout collapses to zero, then the
 * more layout expands to moreHeight.
 */
package com.zallarix.widget;

class ChatMoreLayoutTask implements Runnable {

	final ChatKeyBoard keyboard;
	
	ChatMoreLayoutTask(ChatKeyBoard keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
    public void run() {
        keyboard.setEmotionLayoutHeight(0);
        keyboard.setMoreLayoutHeight(
        		keyboard.moreHeight);
    }
	
}
