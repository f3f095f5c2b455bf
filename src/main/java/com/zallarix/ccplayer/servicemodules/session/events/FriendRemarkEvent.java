/*
 * Reports the uid whose remark was set, the remark text and whether the change succeeded, all
 * fixed once the three-argument constructor runs.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The remark of friend uid was set.
 */
public class FriendRemarkEvent {

	private int uid;
	private String remark;
	private boolean success;

	public FriendRemarkEvent() {
	}

	public FriendRemarkEvent(int uid, String remark, boolean success) {
		this.uid = uid;
		this.remark = remark;
		this.success = success;
	}

	public int getUid() {
		return uid;
	}

	public String getRemark() {
		return remark;
	}

	public boolean isSuccess() {
		return success;
	}

}
