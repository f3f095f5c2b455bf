package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.dao.GroupMemberDao;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberLoadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberNameEvent;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group membership: invitations, join requests and their answers, removal, management, member
 * nicknames and the member list, which is stored on arrival. (713) A member list that changes the
 * stored members, and a change of management, reach the member screens as a GroupMemberEvent of
 * kind 7 (the members changed), the list also as a GroupMemberLoadEvent (the screens read the
 * stored members again, and some ask for the list again); a nickname's answer reaches its edit screen as a
 * GroupMemberNameEvent; the other changes as a GroupInviteEvent. Group and user are the answer's
 * "gid" and "uid", else those last sent.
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

	/** The type of a GroupInviteEvent that answers an invitation. */
	static final int INVITED = 17;
	/** A GroupMemberEvent of this kind tells that the group's members changed. */
	static final int MEMBERS_CHANGED = 7;

	private volatile int lastGroupId;
	private volatile int lastUid;
	private volatile int lastRequestType;

	public boolean requestMembers(int groupId) {
		lastGroupId = groupId;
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
		lastGroupId = groupId;
		lastUid = uid;
		return sendRequest(OP_TRANSFER, groupId, uid, cancel);
	}

	public boolean updateMemberNick(int groupId, int uid, int requestType, String json) {
		lastGroupId = groupId;
		lastUid = uid;
		lastRequestType = requestType;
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

	/**
	 * Stores the members of an answer; true when they change what the group's stored members are
	 * (their users, types or nicknames).
	 */
	static boolean storeMembers(int gid, ArrayList<GroupMember> members) {
		boolean changed = !describe(GroupMemberDao.getMembers(gid)).equals(describe(members));
		GroupMemberDao.saveMembers(members);
		return changed;
	}

	private static Set<String> describe(List<GroupMember> members) {
		Set<String> described = new HashSet<String>();
		for (GroupMember member : members) {
			described.add(member.uid + "/" + member.member_type + "/" + member.nick);
		}
		return described;
	}

	private static GroupMemberEvent membersChanged(int gid, int uid, int memberType, int code) {
		return new GroupMemberEvent(gid, uid, MEMBERS_CHANGED, MEMBERS_CHANGED, MEMBERS_CHANGED, memberType, code,
				MEMBERS_CHANGED, code == 0);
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
		int gid = lastGroupId;
		boolean changed = false;
		if (operation == OP_MEMBERS && code == 0) {
			try {
				ArrayList<GroupMember> members = parseMembers(content);
				gid = members.isEmpty() ? gid : members.get(0).gid;
				changed = storeMembers(gid, members);
			} catch (JSONException e) {
				code = -1;
			}
		}
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		JSONObject answer = ProtocolMessages.json(content);
		if (operation == OP_MEMBERS) {
			if (code == 0 && changed) {
				ProtocolMessages.postEvent(membersChanged(gid, 0, 0, code));
			}
			if (code != 0 || changed) {
				ProtocolMessages.postEvent(new GroupMemberLoadEvent(gid, code, code));
			}
			return;
		}
		if (operation == OP_TRANSFER) {
			ProtocolMessages.postEvent(membersChanged(answer.optInt("gid", gid), answer.optInt("uid", lastUid),
					answer.optInt("member_type"), code));
			return;
		}
		if (operation == OP_NICK) {
			ProtocolMessages.postEvent(new GroupMemberNameEvent(answer.optInt("gid", gid), answer.optInt("uid", lastUid),
					answer.optInt("requestType", lastRequestType), code));
			return;
		}
		// A membership change: the answer (or push) names the group and user, {"gid", "uid", "msg"}; a
		// removal is kind 4 to every screen, the answer of an invitation type 17.
		int group = answer.optInt("gid");
		int removal = operation == OP_REMOVE ? OP_REMOVE : 0;
		GroupInviteEvent event = new GroupInviteEvent(group, group, answer.optInt("uid"), answer.optInt("uid"),
				operation == OP_INVITE ? INVITED : operation, removal, removal, operation, 0, 0, 0, code, code,
				answer.optString("msg"), code == 0);
		ProtocolMessages.postEvent(event);
	}

}
