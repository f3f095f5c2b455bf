/*
 * Pairs the uid that was added directly with the result code of that add; both stay 0 when built
 * without arguments.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of adding uid without a request.
 */
public class FriendDirectAddEvent {

	private int uid;
	private int result;

	public FriendDirectAddEvent() {
	}

	public FriendDirectAddEvent(int uid, int result) {
		this.uid = uid;
		this.result = result;
	}

	public int getUid() {
		return uid;
	}

	public int getResult() {
		return result;
	}

}
