package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of agreeing to the friend request of uid.
 */
public class FriendAgreeEvent {

	private int uid;
	private int resultCode;

	public FriendAgreeEvent() {
	}

	public FriendAgreeEvent(int uid, int resultCode) {
		this.uid = uid;
		this.resultCode = resultCode;
	}

	public int getUid() {
		return uid;
	}

	public int getResultCode() {
		return resultCode;
	}

}
