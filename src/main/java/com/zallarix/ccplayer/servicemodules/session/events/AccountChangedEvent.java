package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The logged-in account changed (login, logout or a switch).
 */
public class AccountChangedEvent {

	public AccountChangedEvent() {
	}

	public static AccountChangedEvent create() {
		AccountChangedEvent event = new AccountChangedEvent();
		return event;
	}

}
