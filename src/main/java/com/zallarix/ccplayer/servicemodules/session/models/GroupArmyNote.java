/*
 * Holds one group notice; isMaster tells whether the logged-in account owns that group, based on
 * its cached member entry.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.ChatDataManager;

/**
 * 群组的联盟公告
 */
public class GroupArmyNote {

	public int note_id;//编号
	public int create_time;//创建时间
	public String notice;//群公告
	public int unread;//未读数量
	public int total;//总数量
	public int uid;//用户id
	public int gid;//联盟id
	public String other;//扩展数据
	public int read;//是否已读
	
	public GroupArmyNote(int note_id, int create_time, String notice, int uid,
			int gid) {
		super();
		this.note_id = note_id;
		this.create_time = create_time;
		this.notice = notice;
		this.uid = uid;
		this.gid = gid;
	}

	public boolean isMaster(){
		// Returns false when no member entry is cached, and also for managers, since only type 1
		// counts.
		GroupMember member = ChatDataManager.getInstance().getGroupMember(gid, AppContext.getInstance().getAccount().getUid());
		if(member != null && member.member_type == GroupMember.MEMBER_TYPE.MEMBER_MASTER.getMembertype()){
			return true;
		}
		return false;
	}
	
	public GroupArmyNote(){}

}
