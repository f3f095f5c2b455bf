/*
 * Carries an Account.State; the no-argument constructor fills in TOKEN_INVALID, while the other
 * constructor stores whatever state it gets.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.login.models.Account;

/**
 * The login token is no longer valid.
 */
public class TokenInvalidEvent {

	private final Account.State state;

	public TokenInvalidEvent() {
		this(Account.State.TOKEN_INVALID);
	}

	public TokenInvalidEvent(Account.State state) {
		this.state = state;
	}

	public Account.State getState() {
		return state;
	}

}
