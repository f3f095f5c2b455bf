/*
 * Reports a member load for groupId with two separate status ints, result and resultCode, set
 * together by the three-argument constructor.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The members of a group were loaded; result 0 on success.
 */
public class GroupMemberLoadEvent {

	private int groupId;
	private int result;
	/**
	 * A second status value kept apart from result.
	 */
	private int resultCode;

	public GroupMemberLoadEvent() {
	}

	public GroupMemberLoadEvent(int groupId, int result, int resultCode) {
		this.groupId = groupId;
		this.result = result;
		this.resultCode = resultCode;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getResult() {
		return result;
	}

	public int getResultCode() {
		return resultCode;
	}

}
