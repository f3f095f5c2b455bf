package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The socket's sync has ended, so the contact lists ask for their data again.
 */
public class ContactRequestEvent {

	public static ContactRequestEvent create() {
		return new ContactRequestEvent();
	}

}
