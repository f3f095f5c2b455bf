package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The group changed, so its screens load it again.
 */
public class GroupChangeEvent {

	private int groupId;

	public GroupChangeEvent() {
	}

	public GroupChangeEvent(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

}
