/*
 * Carries no data, so its arrival alone signals a reload; create() just returns a new instance.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The friend list loads again.
 */
public class FriendListRefreshEvent {

	public FriendListRefreshEvent() {
	}

	public static FriendListRefreshEvent create() {
		FriendListRefreshEvent event = new FriendListRefreshEvent();
		return event;
	}

}
