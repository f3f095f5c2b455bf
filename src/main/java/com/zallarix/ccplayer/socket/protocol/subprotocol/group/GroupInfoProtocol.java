package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent2;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberLoadEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import org.json.JSONException;

/**
 * Group info and member list requests. (702) An info answer (the fields of Group, as such or under
 * "group") goes to the group screens as GroupInfoEvent, GroupInfoEvent2 and GroupInfoResultEvent;
 * a member list answer (see GroupMemberProtocol) is stored and, when it changes the stored members
 * or fails, told as a GroupMemberLoadEvent of the group last asked for.
 */
public class GroupInfoProtocol extends RequestProtocol {

	public static int protocolId = 702;

	private static final int OP_INFO = 1;
	private static final int OP_MEMBER_LIST = 2;

	public boolean requestInfo(int groupId) {
		return sendRequest(OP_INFO, groupId);
	}

	public boolean requestGroupInfo(int groupId) {
		return sendRequest(OP_INFO, groupId);
	}

	private volatile int lastGroupId;

	public boolean requestMemberList(int groupId) {
		lastGroupId = groupId;
		return sendRequest(OP_MEMBER_LIST, groupId);
	}

	private static GroupInfoProtocol instance;

	public static synchronized GroupInfoProtocol getInstance() {
		if (instance == null) {
			instance = new GroupInfoProtocol(protocolId);
		}
		return instance;
	}

	private GroupInfoProtocol(int protocolId) {
		super(protocolId);
		// The info answers are stored by ChatDataManager, which subscribes once it exists.
		ChatDataManager.getInstance();
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		if (operation == OP_MEMBER_LIST) {
			boolean changed = true;
			if (code == 0) {
				try {
					changed = GroupMemberProtocol.storeMembers(lastGroupId, GroupMemberProtocol.parseMembers(content));
				} catch (JSONException e) {
					code = -1;
				}
			}
			if (changed) {
				ProtocolMessages.postEvent(new GroupMemberLoadEvent(lastGroupId, code, code));
			}
			return;
		}
		Group group = code == 0 ? ChatDataManager.parseGroup(content) : null;
		if (group != null) {
			ProtocolMessages.postEvent(new GroupInfoEvent(group, true, false));
			ProtocolMessages.postEvent(new GroupInfoEvent2(group));
			ProtocolMessages.postEvent(new GroupInfoResultEvent(group));
		}
	}

}
