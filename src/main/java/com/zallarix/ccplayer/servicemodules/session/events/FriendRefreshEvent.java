/*
 * Wraps a friend's profile in a plain Object field so one event type can carry either a User or a
 * VisitUser.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;

/**
 * The profile of a friend changed; user holds it.
 */
public class FriendRefreshEvent {

	/**
	 * Receivers must check the runtime type before casting, since either create overload or the
	 * Object constructor may have filled it.
	 */
	private Object user;

	public FriendRefreshEvent() {
	}

	public FriendRefreshEvent(Object user) {
		this.user = user;
	}

	public static FriendRefreshEvent create(User user) {
		return new FriendRefreshEvent(user);
	}

	public static FriendRefreshEvent create(VisitUser user) {
		return new FriendRefreshEvent(user);
	}

	public Object getUser() {
		return user;
	}

}
