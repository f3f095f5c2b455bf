package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The contacts changed for uid; type 0 a friend was added, 10001 the list itself changed.
 */
public class ContactsEvent {

	private int uid;
	private int type;

	public ContactsEvent() {
	}

	public ContactsEvent(int uid, int type) {
		this.uid = uid;
		this.type = type;
	}

	public static ContactsEvent create(int uid, int type) {
		ContactsEvent event = new ContactsEvent();
		event.uid = uid;
		event.type = type;
		return event;
	}

	public int getUid() {
		return uid;
	}

	public int getType() {
		return type;
	}

}
