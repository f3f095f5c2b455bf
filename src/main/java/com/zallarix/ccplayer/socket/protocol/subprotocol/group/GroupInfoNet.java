package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Updates the guild intro and the other info fields; msgType comes back in the answer. (705)
 */
public class GroupInfoNet extends RequestProtocol {

	public static int protocolId = 705;

	private static final int OP_UPDATE_INFO = 1;

	public boolean updateGroupInfo(int groupId, int msgType, String json) {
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
	}

}
