/*
 * Pairs the target uid with the result code the friend request returned; nothing changes after
 * construction.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of the friend request to uid.
 */
public class FriendRequestResultEvent {

	private int uid;
	private int result;

	public FriendRequestResultEvent() {
	}

	public FriendRequestResultEvent(int uid, int result) {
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
