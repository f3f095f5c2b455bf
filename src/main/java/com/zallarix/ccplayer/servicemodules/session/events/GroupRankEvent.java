/*
 * Returns the tag the request carried, together with a result code and the list of rank entries.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyRank;

/**
 * The guild ranking of the tag the request carried.
 */
public class GroupRankEvent {

	private int tag;
	private int result;
	private java.util.ArrayList<GroupArmyRank> ranks;

	public GroupRankEvent() {
	}

	public GroupRankEvent(int tag, int result, java.util.ArrayList<GroupArmyRank> ranks) {
		this.tag = tag;
		this.result = result;
		// Stores the caller's list itself, not a copy, so later changes to it show through
		// getRanks.
		this.ranks = ranks;
	}

	public int getTag() {
		return tag;
	}

	public int getResult() {
		return result;
	}

	public java.util.ArrayList<GroupArmyRank> getRanks() {
		return ranks;
	}

}
