/*
 * Carries a relation change for one user, together with the unread counts that go with it.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The relation to uid changed (status, 0 friends) and the unread counts that go with it.
 */
public class ContactsResultEvent {

	private int uid;
	private int unreadCount;
	private int type;
	private int status;
	/**
	 * A separate count from unreadCount, and set only through the full constructor.
	 */
	private int whisperUnreadCount;

	public ContactsResultEvent() {
	}

	public ContactsResultEvent(int uid, int unreadCount, int type, int status, int whisperUnreadCount) {
		this.uid = uid;
		this.unreadCount = unreadCount;
		this.type = type;
		this.status = status;
		this.whisperUnreadCount = whisperUnreadCount;
	}

	/**
	 * Sets only uid, unreadCount and type; status and whisperUnreadCount keep their default of 0.
	 */
	public static ContactsResultEvent create(int uid, int unreadCount, int type) {
		ContactsResultEvent event = new ContactsResultEvent();
		event.uid = uid;
		event.unreadCount = unreadCount;
		event.type = type;
		return event;
	}

	public int getUid() {
		return uid;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public int getWhisperUnreadCount() {
		return whisperUnreadCount;
	}

}
