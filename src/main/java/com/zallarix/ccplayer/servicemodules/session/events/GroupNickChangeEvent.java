/*
 * Holds the group id, member uid and new nickname, set together by the three-argument constructor;
 * with no arguments the ids stay 0 and nick null.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The nickname of member uid in the group changed.
 */
public class GroupNickChangeEvent {

	private int groupId;
	private int uid;
	private String nick;

	public GroupNickChangeEvent() {
	}

	public GroupNickChangeEvent(int groupId, int uid, String nick) {
		this.groupId = groupId;
		this.uid = uid;
		this.nick = nick;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getUid() {
		return uid;
	}

	public String getNick() {
		return nick;
	}

}
