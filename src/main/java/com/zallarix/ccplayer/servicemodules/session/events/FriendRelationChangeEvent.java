package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The relation to uid changed; result 0 on success.
 */
public class FriendRelationChangeEvent {

	private int uid;
	private int result;

	public FriendRelationChangeEvent() {
	}

	public FriendRelationChangeEvent(int uid, int result) {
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
