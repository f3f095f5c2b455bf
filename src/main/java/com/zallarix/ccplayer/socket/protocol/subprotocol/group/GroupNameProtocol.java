package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Renames a group; the answer carries the request type back. (703)
 */
public class GroupNameProtocol extends RequestProtocol {

	public static int protocolId = 703;

	private static final int OP_NAME = 1;

	public boolean updateGroupName(int groupId, int requestType, String json) {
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
	}

}
