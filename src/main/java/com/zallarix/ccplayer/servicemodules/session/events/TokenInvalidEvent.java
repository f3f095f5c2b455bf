package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The login token is no longer valid.
 */
public class TokenInvalidEvent {

	public TokenInvalidEvent() {
	}

}
