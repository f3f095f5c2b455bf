/*
 * Carries the group, the member uid, a request type and its result code for a name change, all
 * fixed at construction.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of setting a member's name in the group.
 */
public class GroupMemberNameEvent {

	private int groupId;
	private int uid;
	/**
	 * Passed through from the sender to say which kind of request this result belongs to.
	 */
	private int requestType;
	private int result;

	public GroupMemberNameEvent() {
	}

	public GroupMemberNameEvent(int groupId, int uid, int requestType, int result) {
		this.groupId = groupId;
		this.uid = uid;
		this.requestType = requestType;
		this.result = result;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getUid() {
		return uid;
	}

	public int getRequestType() {
		return requestType;
	}

	public int getResult() {
		return result;
	}

}
