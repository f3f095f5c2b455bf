/*
 * Bundles the group id, a type code and the result of the operation, all set together by the
 * three-argument constructor; with no arguments every field stays 0.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The group was dissolved or left; result 0 on success.
 */
public class GroupDismissEvent {

	private int groupId;
	private int type;
	private int result;

	public GroupDismissEvent() {
	}

	public GroupDismissEvent(int groupId, int type, int result) {
		this.groupId = groupId;
		this.type = type;
		this.result = result;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getType() {
		return type;
	}

	public int getResult() {
		return result;
	}

}
