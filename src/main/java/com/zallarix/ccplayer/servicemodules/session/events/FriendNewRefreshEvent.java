package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The list of friend requests loads again.
 */
public class FriendNewRefreshEvent {

	public FriendNewRefreshEvent() {
	}

	public static FriendNewRefreshEvent create() {
		FriendNewRefreshEvent event = new FriendNewRefreshEvent();
		return event;
	}

}
