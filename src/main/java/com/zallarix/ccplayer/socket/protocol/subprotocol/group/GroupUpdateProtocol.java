package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Updates the guild fields named by the update tag. (704)
 */
public class GroupUpdateProtocol extends RequestProtocol {

	public static int protocolId = 704;

	private static final int OP_UPDATE = 1;

	public boolean updateGroup(int groupId, int updateTag, String json) {
		return sendRequest(OP_UPDATE, groupId, updateTag, json);
	}

	private static GroupUpdateProtocol instance;

	public static synchronized GroupUpdateProtocol getInstance() {
		if (instance == null) {
			instance = new GroupUpdateProtocol(protocolId);
		}
		return instance;
	}

	private GroupUpdateProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
	}

}
