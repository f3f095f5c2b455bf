package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The account logged in on another device; message says where.
 */
public class AccountOtherLoginEvent {

	private String message;

	public AccountOtherLoginEvent() {
	}

	public AccountOtherLoginEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
