/*
 * Runnable that marks the tracker's pressed item as pressed when there is one.
 */
package com.zallarix.widget.text;

class PressedStateRunnable implements Runnable {

	final MTextView.TouchTracker owner;

	PressedStateRunnable(MTextView.TouchTracker server) {
		this.owner = server;
	}

	@Override
	public void run() {
		if (owner.outer.pressedItem != null){
			owner.outer.pressedItem.setPressed(true);
		}
	}
}
