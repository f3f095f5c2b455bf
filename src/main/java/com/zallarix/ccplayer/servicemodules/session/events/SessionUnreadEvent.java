package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The unread counts changed; type says which (0 all).
 */
public class SessionUnreadEvent {

	private int type;

	public SessionUnreadEvent() {
	}

	public SessionUnreadEvent(int type) {
		this.type = type;
	}

	public static SessionUnreadEvent create() {
		SessionUnreadEvent event = new SessionUnreadEvent();
		return event;
	}

	public int getType() {
		return type;
	}

}
