/*
 * Carries no fields, so receivers react to the event type alone; create() only returns a fresh
 * instance.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * A validation message was sent.
 */
public class FriendValidationSentEvent {

	public FriendValidationSentEvent() {
	}

	public static FriendValidationSentEvent create() {
		FriendValidationSentEvent event = new FriendValidationSentEvent();
		return event;
	}

}
