package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of creating an order in the guild.
 */
public class GroupArmySendEvent {

	private int groupId;
	private int result;

	public GroupArmySendEvent() {
	}

	public GroupArmySendEvent(int groupId, int result) {
		this.groupId = groupId;
		this.result = result;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getResult() {
		return result;
	}

}
