package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The history of the personal session was cleared.
 */
public class ClearPrivateMessageEvent {

	private int sessionId;

	public ClearPrivateMessageEvent() {
	}

	public ClearPrivateMessageEvent(int sessionId) {
		this.sessionId = sessionId;
	}

	public int getSessionId() {
		return sessionId;
	}

}
