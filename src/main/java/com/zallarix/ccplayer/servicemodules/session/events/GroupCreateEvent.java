package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * Result of creating a group; the created group when resultCode is 0.
 */
public class GroupCreateEvent {

	private int resultCode;
	private Group group;

	public GroupCreateEvent() {
	}

	public GroupCreateEvent(int resultCode, Group group) {
		this.resultCode = resultCode;
		this.group = group;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Group getGroup() {
		return group;
	}

}
