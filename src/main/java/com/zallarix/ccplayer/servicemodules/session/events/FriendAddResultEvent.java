package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of a friend request to uid; errorType says why it failed.
 */
public class FriendAddResultEvent {

	private int uid;
	private int result;
	private int errorType;

	public FriendAddResultEvent() {
	}

	public FriendAddResultEvent(int uid, int result, int errorType) {
		this.uid = uid;
		this.result = result;
		this.errorType = errorType;
	}

	public int getUid() {
		return uid;
	}

	public int getResult() {
		return result;
	}

	public int getErrorType() {
		return errorType;
	}

}
