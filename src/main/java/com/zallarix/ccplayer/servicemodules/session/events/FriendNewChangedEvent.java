package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The list of friend requests changed.
 */
public class FriendNewChangedEvent {

	public FriendNewChangedEvent() {
	}

}
