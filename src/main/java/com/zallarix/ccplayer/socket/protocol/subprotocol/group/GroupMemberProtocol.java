package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.dao.GroupMemberDao;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group membership: invitations, join requests and their answers, removal, management, member
 * nicknames and the member list, which is stored on arrival. (713)
 */
public class GroupMemberProtocol extends RequestProtocol {

	public static int protocolId = 713;

	private static final int OP_MEMBERS = 1;
	private static final int OP_INVITE = 2;
	private static final int OP_JOIN_REQUEST = 3;
	private static final int OP_REMOVE = 4;
	private static final int OP_TRANSFER = 5;
	private static final int OP_NICK = 6;
	private static final int OP_ACCEPT_INVITE = 7;
	private static final int OP_DECLINE_INVITE = 8;
	private static final int OP_ACCEPT_APPLY = 9;
	private static final int OP_REJECT_APPLY = 10;

	public boolean requestMembers(int groupId) {
		return sendRequest(OP_MEMBERS, groupId);
	}

	/**
	 * Invites the users of the JSON array into the group.
	 */
	public boolean inviteMembers(int groupId, JSONArray users) {
		return sendRequest(OP_INVITE, groupId, users);
	}

	public boolean sendJoinRequest(int groupId, String reason) {
		return sendRequest(OP_JOIN_REQUEST, groupId, reason);
	}

	public boolean removeMember(int groupId, int uid) {
		return sendRequest(OP_REMOVE, groupId, uid);
	}

	/**
	 * Makes the member a manager, or with cancel takes it back.
	 */
	public boolean transferManagement(int groupId, int uid, boolean cancel) {
		return sendRequest(OP_TRANSFER, groupId, uid, cancel);
	}

	public boolean updateMemberNick(int groupId, int uid, int requestType, String json) {
		return sendRequest(OP_NICK, groupId, uid, requestType, json);
	}

	/**
	 * Accepts an invitation into the group with the member type.
	 */
	public boolean acceptInvite(int groupId, int uid, byte memberType) {
		return sendRequest(OP_ACCEPT_INVITE, groupId, uid, memberType);
	}

	public boolean agreeJoinApply(int groupId, int uid, byte memberType) {
		return sendRequest(OP_ACCEPT_APPLY, groupId, uid, memberType);
	}

	public boolean declineInvite(int groupId, int uid) {
		return sendRequest(OP_DECLINE_INVITE, groupId, uid);
	}

	public boolean agreeJoinInvite(int groupId, int uid) {
		return sendRequest(OP_ACCEPT_INVITE, groupId, uid, (byte) 0);
	}

	public boolean acceptApply(int groupId, int uid) {
		return sendRequest(OP_ACCEPT_APPLY, groupId, uid, (byte) 0);
	}

	public boolean rejectApply(int groupId, int uid) {
		return sendRequest(OP_REJECT_APPLY, groupId, uid);
	}

	/**
	 * The members of a member list answer: a JSON array of objects with the fields of
	 * GroupMember.
	 */
	static ArrayList<GroupMember> parseMembers(String content) throws JSONException {
		ArrayList<GroupMember> members = new ArrayList<GroupMember>();
		JSONArray array = new JSONArray(content);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			GroupMember member = new GroupMember();
			member.gid = item.optInt("gid");
			member.uid = item.optInt("uid");
			member.member_type = item.optInt("member_type");
			member.nick = item.optString("nick");
			member.remark = item.optString("remark");
			member.icon = item.optString("icon");
			member.createtime = item.optInt("createtime");
			member.last_time = item.optInt("last_time");
			member.member_type_order = item.optInt("member_type_order");
			member.other = item.optString("other");
			member.stamp = item.optString("stamp", "0");
			members.add(member);
		}
		return members;
	}

	private static GroupMemberProtocol instance;

	public static synchronized GroupMemberProtocol getInstance() {
		if (instance == null) {
			instance = new GroupMemberProtocol(protocolId);
		}
		return instance;
	}

	private GroupMemberProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		if (operation == OP_MEMBERS && code == 0) {
			try {
				GroupMemberDao.saveMembers(parseMembers(content));
			} catch (JSONException e) {
				code = -1;
			}
		}
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		if (operation != OP_MEMBERS) {
			// A membership change: the answer (or push) names the group and user, {"gid", "uid", "msg"}.
			JSONObject change;
			try {
				change = new JSONObject(content);
			} catch (JSONException e) {
				change = new JSONObject();
			}
			int gid = change.optInt("gid");
			GroupInviteEvent event = new GroupInviteEvent(gid, gid, change.optInt("uid"), change.optInt("uid"),
					operation, 0, 0, operation, 0, 0, 0, code, code, change.optString("msg"), code == 0);
			EventBus.getDefault().post(event);
			// The group screens that subscribe through EventBus 2 get it too.
			de.greenrobot.event.EventBus.getDefault().post(event);
		}
	}

}
