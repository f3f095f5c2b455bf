/*
 * Carries the group id, member uid, a seq number and the result code of a member change, all set
 * by the four-argument constructor.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of changing a member of the group.
 */
public class GroupMemberUpdateEvent {

	private int groupId;
	private int uid;
	/**
	 * Stored as given; this class neither generates nor checks it.
	 */
	private int seq;
	private int result;

	public GroupMemberUpdateEvent() {
	}

	public GroupMemberUpdateEvent(int groupId, int uid, int seq, int result) {
		this.groupId = groupId;
		this.uid = uid;
		this.seq = seq;
		this.result = result;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getUid() {
		return uid;
	}

	public int getSeq() {
		return seq;
	}

	public int getResult() {
		return result;
	}

}
