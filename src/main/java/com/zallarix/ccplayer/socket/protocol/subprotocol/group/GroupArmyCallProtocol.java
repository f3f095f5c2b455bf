package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * The guild notices (calls) and how many there are. (710)
 */
public class GroupArmyCallProtocol extends RequestProtocol {

	public static int protocolId = 710;

	private static final int OP_NOTES = 1;
	private static final int OP_COUNT = 2;

	public boolean requestNotes(int groupId) {
		return sendRequest(OP_NOTES, groupId);
	}

	public boolean requestCallCount(int groupId) {
		return sendRequest(OP_COUNT, groupId);
	}

	private static GroupArmyCallProtocol instance;

	public static synchronized GroupArmyCallProtocol getInstance() {
		if (instance == null) {
			instance = new GroupArmyCallProtocol(protocolId);
		}
		return instance;
	}

	private GroupArmyCallProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
	}

}
