/*
 * Carries only the id of the group that changed; the no-argument constructor leaves it 0.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * A group changed.
 */
public class GroupChangedEvent {

	private int groupId;

	public GroupChangedEvent() {
	}

	public GroupChangedEvent(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

}
