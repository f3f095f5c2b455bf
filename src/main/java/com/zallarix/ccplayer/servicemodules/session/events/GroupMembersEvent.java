package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The members of a group, as a list.
 */
public class GroupMembersEvent {

	public GroupMembersEvent() {
	}

}
