/*
 * Carries just the loaded group, with no success flag; the no-argument constructor leaves it null.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The info of a group arrived.
 */
public class GroupInfoEvent2 {

	private Group group;

	public GroupInfoEvent2() {
	}

	public GroupInfoEvent2(Group group) {
		this.group = group;
	}

	public Group getGroup() {
		return group;
	}

}
