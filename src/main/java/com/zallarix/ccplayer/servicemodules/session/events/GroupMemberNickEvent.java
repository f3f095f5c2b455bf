/*
 * Holds the group id, member uid and new nickname; the three-argument constructor and create()
 * fill the same three fields, so either way gives an equal event.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The nickname of member uid in the group changed.
 */
public class GroupMemberNickEvent {

	private int groupId;
	private int uid;
	/**
	 * May be null if the sender passes null; nothing here checks it.
	 */
	private String nick;

	public GroupMemberNickEvent() {
	}

	public GroupMemberNickEvent(int groupId, int uid, String nick) {
		this.groupId = groupId;
		this.uid = uid;
		this.nick = nick;
	}

	public static GroupMemberNickEvent create(int groupId, int uid, String nick) {
		GroupMemberNickEvent event = new GroupMemberNickEvent();
		event.groupId = groupId;
		event.uid = uid;
		event.nick = nick;
		return event;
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
