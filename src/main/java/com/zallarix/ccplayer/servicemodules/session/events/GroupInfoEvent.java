/*
 * Bundles the loaded group with two flags, success and iconChanged, all fixed by the
 * three-argument constructor.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.Group;

/**
 * The info of a group arrived.
 */
public class GroupInfoEvent {

	private Group group;
	private boolean success;
	/**
	 * Lets a receiver tell an icon change apart from other changes to the same group.
	 */
	private boolean iconChanged;

	public GroupInfoEvent() {
	}

	public GroupInfoEvent(Group group, boolean success, boolean iconChanged) {
		this.group = group;
		this.success = success;
		this.iconChanged = iconChanged;
	}

	public Group getGroup() {
		return group;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isIconChanged() {
		return iconChanged;
	}

}
