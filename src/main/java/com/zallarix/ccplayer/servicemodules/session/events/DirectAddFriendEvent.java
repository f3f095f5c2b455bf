package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of adding uid without a request: 0 added.
 */
public class DirectAddFriendEvent {

	private int uid;
	private int result;

	public DirectAddFriendEvent() {
	}

	public DirectAddFriendEvent(int uid, int result) {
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
