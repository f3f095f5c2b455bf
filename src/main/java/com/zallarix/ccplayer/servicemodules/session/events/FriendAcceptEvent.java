package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * uid accepted the friend request; code 0 on success.
 */
public class FriendAcceptEvent {

	private int uid;
	private int code;

	public FriendAcceptEvent() {
	}

	public FriendAcceptEvent(int uid, int code) {
		this.uid = uid;
		this.code = code;
	}

	public int getUid() {
		return uid;
	}

	public int getCode() {
		return code;
	}

}
