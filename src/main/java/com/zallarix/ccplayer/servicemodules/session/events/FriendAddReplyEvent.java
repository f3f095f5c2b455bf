/*
 * Carries the uid whose friend request was answered and the result code of that reply, both set by
 * the two-argument constructor.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of replying to a friend request.
 */
public class FriendAddReplyEvent {

	private int uid;
	private int result;

	public FriendAddReplyEvent() {
	}

	public FriendAddReplyEvent(int uid, int result) {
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
