/*
 * Carries six int values for one group request, all set at once by the constructor and read back
 * through getters.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * Result of renaming the group (or of changing its intro, by requestType).
 */
public class GroupNameEvent {

	private int groupId;
	private int requestType;
	private int requestCode;
	private int seq;
	private int updateTag;
	private int result;

	public GroupNameEvent() {
	}

	/**
	 * All six parameters are ints in a fixed order, so a swapped pair such as seq and updateTag
	 * compiles without error.
	 */
	public GroupNameEvent(int groupId, int requestType, int requestCode, int seq, int updateTag, int result) {
		this.groupId = groupId;
		this.requestType = requestType;
		this.requestCode = requestCode;
		this.seq = seq;
		this.updateTag = updateTag;
		this.result = result;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getRequestType() {
		return requestType;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getSeq() {
		return seq;
	}

	public int getUpdateTag() {
		return updateTag;
	}

	public int getResult() {
		return result;
	}

}
