/*
 * Carries only the id of the group to reload; built with no arguments, that id is 0.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The group loads again.
 */
public class GroupRefreshEvent {

	private int groupId;

	public GroupRefreshEvent() {
	}

	public GroupRefreshEvent(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

}
