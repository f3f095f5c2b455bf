package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of an operation on the friend request of uid.
 */
public class FriendOperateEvent {

	private int uid;
	private int result;

	public FriendOperateEvent() {
	}

	public FriendOperateEvent(int uid, int result) {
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
