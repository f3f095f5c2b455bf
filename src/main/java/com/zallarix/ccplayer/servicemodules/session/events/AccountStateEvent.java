/*
 * Carries the account's new connection state to whoever receives the event.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.login.models.Account;

/**
 * The account's connection state changed.
 */
public class AccountStateEvent {

	private Account.State state;

	public AccountStateEvent() {
	}

	public AccountStateEvent(Account.State state) {
		this.state = state;
	}

	/**
	 * Leaves state null, so callers of getState have to allow for that.
	 */
	public static AccountStateEvent create() {
		AccountStateEvent event = new AccountStateEvent();
		return event;
	}

	public static AccountStateEvent create(Account.State state) {
		return new AccountStateEvent(state);
	}

	public Account.State getState() {
		return state;
	}

}
