/*
 * Reports the result code of a group setting change, together with the group id and a seq number,
 * all fixed at construction.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of a setting of the group.
 */
public class GroupSetResultEvent {

	private int groupId;
	private int seq;
	private int result;

	public GroupSetResultEvent() {
	}

	public GroupSetResultEvent(int groupId, int seq, int result) {
		this.groupId = groupId;
		this.seq = seq;
		this.result = result;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getSeq() {
		return seq;
	}

	public int getResult() {
		return result;
	}

}
