/*
 * Pairs the uid whose validation was answered with the result code; both fields are set only
 * through the two-argument constructor.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of answering the validation of uid.
 */
public class FriendValidationResultEvent {

	private int uid;
	private int result;

	public FriendValidationResultEvent() {
	}

	public FriendValidationResultEvent(int uid, int result) {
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
