package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of a friend request sent to uid: 0 sent or added.
 */
public class AddFriendResultEvent {

	private int uid;
	private int result;

	public AddFriendResultEvent() {
	}

	public AddFriendResultEvent(int uid, int result) {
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
