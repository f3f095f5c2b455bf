package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The server took the account offline; message says why.
 */
public class AccountOfflineEvent {

	private String message;

	public AccountOfflineEvent() {
	}

	public AccountOfflineEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
