package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The members of the group load again.
 */
public class GroupMemberRefreshEvent {

	private int groupId;

	public GroupMemberRefreshEvent() {
	}

	public GroupMemberRefreshEvent(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

}
