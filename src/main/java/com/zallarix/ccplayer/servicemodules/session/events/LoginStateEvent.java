package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The login state changed.
 */
public class LoginStateEvent {

	public LoginStateEvent() {
	}

}
