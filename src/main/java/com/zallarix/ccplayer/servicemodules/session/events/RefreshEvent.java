package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * A list loads again; type says which.
 */
public class RefreshEvent {

	private int type;

	public RefreshEvent() {
	}

	public RefreshEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

}
