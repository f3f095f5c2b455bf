/*
 * Wraps a single group object, null when built with the no-argument constructor; nothing else
 * travels with it.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The info of a group arrived.
 */
public class GroupInfoResultEvent {

	private Group group;

	public GroupInfoResultEvent() {
	}

	public GroupInfoResultEvent(Group group) {
		this.group = group;
	}

	public Group getGroup() {
		return group;
	}

}
