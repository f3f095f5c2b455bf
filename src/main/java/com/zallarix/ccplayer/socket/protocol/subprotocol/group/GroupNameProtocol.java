package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.dao.GroupDao;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent2;
import com.zallarix.ccplayer.servicemodules.session.events.GroupNameEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupNameResetEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import org.json.JSONObject;

/**
 * Renames a group; the answer carries the request type back. (703) The answer (its "gid" and
 * "name", else those last sent) is told to the rename screen as a GroupNameEvent; a new name is
 * kept with the group and shown by the group chat (GroupNameResetEvent) and its details
 * (GroupInfoEvent2).
 */
public class GroupNameProtocol extends RequestProtocol {

	public static int protocolId = 703;

	private static final int OP_NAME = 1;

	private volatile int lastGroupId;
	private volatile int lastRequestType;
	private volatile String lastJson;

	public boolean updateGroupName(int groupId, int requestType, String json) {
		lastGroupId = groupId;
		lastRequestType = requestType;
		lastJson = json;
		return sendRequest(OP_NAME, groupId, requestType, json);
	}

	private static GroupNameProtocol instance;

	public static synchronized GroupNameProtocol getInstance() {
		if (instance == null) {
			instance = new GroupNameProtocol(protocolId);
		}
		return instance;
	}

	private GroupNameProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		JSONObject answer = ProtocolMessages.json(content);
		int gid = answer.optInt("gid", lastGroupId);
		int requestType = answer.optInt("requestType", lastRequestType);
		Group group = null;
		if (code == 0) {
			String name = answer.optString("name", ProtocolMessages.json(lastJson).optString("name"));
			GroupDao.updateName(name, gid);
			group = ChatDataManager.getInstance().getGroup(gid);
			if (group != null) {
				group.name = name;
			}
		}
		ProtocolMessages.postEvent(new GroupNameEvent(gid, requestType, 0, 0, 0, code));
		if (code == 0) {
			ProtocolMessages.postEvent(new GroupNameResetEvent(gid));
			if (group != null) {
				ProtocolMessages.postEvent(new GroupInfoEvent2(group));
			}
		}
	}

}
