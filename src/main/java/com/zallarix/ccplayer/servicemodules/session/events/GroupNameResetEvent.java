package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The name of the group was reset.
 */
public class GroupNameResetEvent {

	private int groupId;

	public GroupNameResetEvent() {
	}

	public GroupNameResetEvent(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

}
