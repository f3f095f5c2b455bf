/*
 * Plain record for one group announcement, set through its constructor or its public fields.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

/**
 * 群公告
 */
public class GroupNote {

	public int uId;//用户id
	public int gId;//群id
	public int noteid;
	public int updatetime;
	public String notice;//群公告
	public String other;
	/**
	 * The parameters come in the order noteid, updatetime, notice, uId, gId, other, which differs
	 * from the field declaration order.
	 */
	public GroupNote(int noteid, int updatetime, String notice, int uId, int gId, String other) {
		this.noteid = noteid;
		this.updatetime = updatetime;
		this.notice = notice;
		this.uId = uId;
		this.gId = gId;
		this.other = other;
	}
	public GroupNote(){}
	@Override
	public String toString() {
		return "GroupNote [noteid=" + noteid + ", updatetime=" + updatetime
				+ ", notice=" + notice + ", uId=" + uId + ", gId=" + gId
				+ ", other=" + other + "]";
	}
	
}
