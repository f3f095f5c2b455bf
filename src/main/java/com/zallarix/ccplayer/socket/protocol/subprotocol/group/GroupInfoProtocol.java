package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Group info and member list requests. (702)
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

	public boolean requestMemberList(int groupId) {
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
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
	}

}
