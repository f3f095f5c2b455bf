/*
 * Holds the uid of a removed friend; the constructor and create() give equal events, and the
 * no-argument constructor leaves uid 0.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * uid is no longer a friend.
 */
public class FriendDeletedEvent {

	private int uid;

	public FriendDeletedEvent() {
	}

	public FriendDeletedEvent(int uid) {
		this.uid = uid;
	}

	public static FriendDeletedEvent create(int uid) {
		FriendDeletedEvent event = new FriendDeletedEvent();
		event.uid = uid;
		return event;
	}

	public int getUid() {
		return uid;
	}

}
