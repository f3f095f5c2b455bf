package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The account's connection state changed.
 */
public class AccountStateEvent {

	public AccountStateEvent() {
	}

	public static AccountStateEvent create() {
		AccountStateEvent event = new AccountStateEvent();
		return event;
	}

}
