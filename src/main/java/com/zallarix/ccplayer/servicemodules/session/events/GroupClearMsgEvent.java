package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The messages of the group were cleared.
 */
public class GroupClearMsgEvent {

	private int groupId;

	public GroupClearMsgEvent() {
	}

	public GroupClearMsgEvent(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

}
