/*
 * Holds a member change in a group: the group and member ids, four int codes naming the operation
 * and the member's type, a code with a sub-code, and a success flag, all set once by the
 * nine-argument constructor.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * A member of a group changed; type and function tell the operation.
 */
public class GroupMemberEvent {

	private int groupId;
	private int uid;
	private int type;
	private int actType;
	private int function;
	private int memberType;
	private int code;
	private int subCode;
	private boolean success;

	public GroupMemberEvent() {
	}

	/**
	 * Seven of the nine parameters are ints in a fixed order, so swapped arguments still compile;
	 * match the field order.
	 */
	public GroupMemberEvent(int groupId, int uid, int type, int actType, int function, int memberType, int code, int subCode, boolean success) {
		this.groupId = groupId;
		this.uid = uid;
		this.type = type;
		this.actType = actType;
		this.function = function;
		this.memberType = memberType;
		this.code = code;
		this.subCode = subCode;
		this.success = success;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getUid() {
		return uid;
	}

	public int getType() {
		return type;
	}

	public int getActType() {
		return actType;
	}

	public int getFunction() {
		return function;
	}

	public int getMemberType() {
		return memberType;
	}

	public int getCode() {
		return code;
	}

	public int getSubCode() {
		return subCode;
	}

	public boolean isSuccess() {
		return success;
	}

}
