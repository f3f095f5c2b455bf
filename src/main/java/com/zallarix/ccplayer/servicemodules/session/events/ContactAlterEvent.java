/*
 * Holds one contact's change: the new name or remark, and flags for whether the contact was
 * deleted or a request was ignored.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * A contact changed: renamed, deleted, or a request ignored.
 */
public class ContactAlterEvent {

	private int userId;
	private String name;
	private String remark;
	private boolean deleted;
	private boolean ignored;

	public ContactAlterEvent() {
	}

	public ContactAlterEvent(int userId, String name, String remark, boolean deleted, boolean ignored) {
		this.userId = userId;
		this.name = name;
		this.remark = remark;
		this.deleted = deleted;
		this.ignored = ignored;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * Reads the same field as getUserId, so both getters return the same id.
	 */
	public int getUid() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isIgnored() {
		return ignored;
	}

}
