/*
 * Carries the details of one guild order together with the result code of the request.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.NsGroupArmyDetailNote;

/**
 * The details of one guild order; result 0 when found.
 */
public class ArmyNoteDetailEvent {

	private int result;
	/**
	 * Null from the no-argument constructor, so check the result code before reading it.
	 */
	private NsGroupArmyDetailNote note;

	public ArmyNoteDetailEvent() {
	}

	public ArmyNoteDetailEvent(int result, NsGroupArmyDetailNote note) {
		this.result = result;
		this.note = note;
	}

	public int getResult() {
		return result;
	}

	public NsGroupArmyDetailNote getNote() {
		return note;
	}

}
