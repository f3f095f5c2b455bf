package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberUpdateEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import org.json.JSONObject;

/**
 * Updates a guild member's fields, such as the nickname in the guild; msgType comes back in the
 * answer. (706) The answer goes to the edit screen as a GroupMemberUpdateEvent with msgType as its
 * sequence; group and member are the answer's "gid" and "uid", else those last sent.
 */
public class GroupMemberNet extends RequestProtocol {

	public static int protocolId = 706;

	private static final int OP_UPDATE_MEMBER = 1;

	private volatile int lastGroupId;
	private volatile int lastUid;
	private volatile int lastMsgType;

	public boolean updateMemberInfo(int groupId, int uid, int msgType, String json) {
		lastGroupId = groupId;
		lastUid = uid;
		lastMsgType = msgType;
		return sendRequest(OP_UPDATE_MEMBER, groupId, uid, msgType, json);
	}

	private static GroupMemberNet instance;

	public static synchronized GroupMemberNet getInstance() {
		if (instance == null) {
			instance = new GroupMemberNet(protocolId);
		}
		return instance;
	}

	private GroupMemberNet(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		JSONObject answer = ProtocolMessages.json(content);
		ProtocolMessages.postEvent(new GroupMemberUpdateEvent(answer.optInt("gid", lastGroupId),
				answer.optInt("uid", lastUid), answer.optInt("msgType", lastMsgType), code));
	}

}
