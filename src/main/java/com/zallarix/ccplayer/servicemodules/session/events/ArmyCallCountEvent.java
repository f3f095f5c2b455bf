package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * How many orders the guild may still create today; result 0 when known.
 */
public class ArmyCallCountEvent {

	private int groupId;
	private int result;
	private int remainCount;

	public ArmyCallCountEvent() {
	}

	public ArmyCallCountEvent(int groupId, int result, int remainCount) {
		this.groupId = groupId;
		this.result = result;
		this.remainCount = remainCount;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getResult() {
		return result;
	}

	public int getRemainCount() {
		return remainCount;
	}

}
