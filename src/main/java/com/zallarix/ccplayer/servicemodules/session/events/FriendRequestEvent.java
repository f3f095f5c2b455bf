/*
 * Carries only the uid of the sender; built without arguments, uid stays 0.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * uid sent a friend request.
 */
public class FriendRequestEvent {

	private int uid;

	public FriendRequestEvent() {
	}

	public FriendRequestEvent(int uid) {
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}

}
