package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.session.events.GroupNameEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import org.json.JSONObject;

/**
 * Updates the guild intro and the other info fields; msgType comes back in the answer. (705) The
 * answer goes to the edit screen as a GroupNameEvent with msgType as its sequence; the group is
 * the answer's "gid", else the one last sent.
 */
public class GroupInfoNet extends RequestProtocol {

	public static int protocolId = 705;

	private static final int OP_UPDATE_INFO = 1;

	private volatile int lastGroupId;
	private volatile int lastMsgType;

	public boolean updateGroupInfo(int groupId, int msgType, String json) {
		lastGroupId = groupId;
		lastMsgType = msgType;
		return sendRequest(OP_UPDATE_INFO, groupId, msgType, json);
	}

	private static GroupInfoNet instance;

	public static synchronized GroupInfoNet getInstance() {
		if (instance == null) {
			instance = new GroupInfoNet(protocolId);
		}
		return instance;
	}

	private GroupInfoNet(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		JSONObject answer = ProtocolMessages.json(content);
		ProtocolMessages.postEvent(new GroupNameEvent(answer.optInt("gid", lastGroupId), 0, 0,
				answer.optInt("msgType", lastMsgType), 0, code));
	}

}
