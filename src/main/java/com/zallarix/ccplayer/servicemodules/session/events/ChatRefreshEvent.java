package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The chat screens reload their messages; type says which session type.
 */
public class ChatRefreshEvent {

	private int type;

	public ChatRefreshEvent() {
	}

	public ChatRefreshEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

}
