/*
 * Carries the new Account.State; built with no arguments the state is null, so receivers must
 * handle that case.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.login.models.Account;

/**
 * The login state changed.
 */
public class LoginStateEvent {

	private Account.State state;

	public LoginStateEvent() {
	}

	public LoginStateEvent(Account.State state) {
		this.state = state;
	}

	public Account.State getState() {
		return state;
	}

}
