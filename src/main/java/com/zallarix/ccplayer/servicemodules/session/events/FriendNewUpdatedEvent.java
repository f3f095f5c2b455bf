package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The friend request of uid was updated.
 */
public class FriendNewUpdatedEvent {

	private int uid;

	public FriendNewUpdatedEvent() {
	}

	public FriendNewUpdatedEvent(int uid) {
		this.uid = uid;
	}

	public int getUid() {
		return uid;
	}

}
