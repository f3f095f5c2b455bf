package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The member count of the group was loaded.
 */
public class MemberCountEvent {

	private int groupId;
	private int result;

	public MemberCountEvent() {
	}

	public MemberCountEvent(int groupId, int result) {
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
