package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of adding uid without a request: 0 added.
 */
public class DirectAddResultEvent {

	private int uid;
	private int result;

	public DirectAddResultEvent() {
	}

	public DirectAddResultEvent(int uid, int result) {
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
