/*
 * Holds one membership operation as plain values: every field is an int, a String or a boolean
 * filled by the single fifteen-argument constructor and read back through getters, so a sender
 * fills the fields its operation needs and passes placeholders for the rest.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * A membership change of a group: invitation, request, answer, removal. type and action tell the operation, result or code how it ended.
 */
public class GroupInviteEvent {

	private int groupId;
	/**
	 * gid is a separate field from groupId; nothing here checks that the two agree.
	 */
	private int gid;
	private int uid;
	/**
	 * Stored beside uid, so one event can carry two users.
	 */
	private int targetUid;
	private int type;
	private int subType;
	private int actType;
	private int action;
	private int function;
	private int mode;
	private int handleType;
	private int result;
	private int code;
	private String message;
	private boolean success;

	public GroupInviteEvent() {
	}

	/**
	 * Arguments are positional and mostly int, so swapped values such as code and result compile
	 * without error; callers must keep this exact order.
	 */
	public GroupInviteEvent(int groupId, int gid, int uid, int targetUid, int type, int subType, int actType, int action, int function, int mode, int handleType, int result, int code, String message, boolean success) {
		this.groupId = groupId;
		this.gid = gid;
		this.uid = uid;
		this.targetUid = targetUid;
		this.type = type;
		this.subType = subType;
		this.actType = actType;
		this.action = action;
		this.function = function;
		this.mode = mode;
		this.handleType = handleType;
		this.result = result;
		this.code = code;
		this.message = message;
		this.success = success;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getGid() {
		return gid;
	}

	public int getUid() {
		return uid;
	}

	public int getTargetUid() {
		return targetUid;
	}

	public int getType() {
		return type;
	}

	public int getSubType() {
		return subType;
	}

	public int getActType() {
		return actType;
	}

	public int getAction() {
		return action;
	}

	public int getFunction() {
		return function;
	}

	public int getMode() {
		return mode;
	}

	public int getHandleType() {
		return handleType;
	}

	public int getResult() {
		return result;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}

}
