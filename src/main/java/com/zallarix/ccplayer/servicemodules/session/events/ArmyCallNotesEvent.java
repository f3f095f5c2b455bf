/*
 * Carries a guild's orders as a list, together with the request's result code and the group id
 * they belong to.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyNote;

/**
 * The orders of a guild as the server lists them.
 */
public class ArmyCallNotesEvent {

	private int groupId;
	private int result;
	/**
	 * Null when the event is built with the no-argument constructor.
	 */
	private java.util.ArrayList<GroupArmyNote> notes;

	public ArmyCallNotesEvent() {
	}

	public ArmyCallNotesEvent(int groupId, int result, java.util.ArrayList<GroupArmyNote> notes) {
		this.groupId = groupId;
		this.result = result;
		this.notes = notes;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getResult() {
		return result;
	}

	public java.util.ArrayList<GroupArmyNote> getNotes() {
		return notes;
	}

}
