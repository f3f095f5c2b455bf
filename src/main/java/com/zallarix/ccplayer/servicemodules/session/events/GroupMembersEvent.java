/*
 * Holds a group's members as search item models in a list the event owns.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

import java.util.ArrayList;

/**
 * The members of a group, as a list.
 */
public class GroupMembersEvent {

	private final ArrayList<ISearchItemModel> items = new ArrayList<>();

	public GroupMembersEvent() {
	}

	/**
	 * Copies the elements into the owned list, so later changes to the caller's list don't show
	 * here; null gives an empty list.
	 */
	public GroupMembersEvent(ArrayList<? extends ISearchItemModel> items) {
		if (items != null) {
			this.items.addAll(items);
		}
	}

	/**
	 * Returns the owned list itself, so changes through it alter the event.
	 */
	public ArrayList<ISearchItemModel> getItems() {
		return items;
	}

}
