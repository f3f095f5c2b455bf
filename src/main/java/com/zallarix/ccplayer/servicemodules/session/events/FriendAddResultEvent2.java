package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of accepting the friend request of uid.
 */
public class FriendAddResultEvent2 {

	private int uid;
	private int result;

	public FriendAddResultEvent2() {
	}

	public FriendAddResultEvent2(int uid, int result) {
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
