/*
 * Carries only the id of the group whose members changed; 0 when built without arguments.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The members of the group changed.
 */
public class GroupMembersChangedEvent {

	private int groupId;

	public GroupMembersChangedEvent() {
	}

	public GroupMembersChangedEvent(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

}
