package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Updates a guild member's fields, such as the nickname in the guild; msgType comes back in the
 * answer. (706)
 */
public class GroupMemberNet extends RequestProtocol {

	public static int protocolId = 706;

	private static final int OP_UPDATE_MEMBER = 1;

	public boolean updateMemberInfo(int groupId, int uid, int msgType, String json) {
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
	}

}
