package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The orders of a guild changed.
 */
public class ArmyCallChangedEvent {

	private int groupId;

	public ArmyCallChangedEvent() {
	}

	public ArmyCallChangedEvent(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

}
