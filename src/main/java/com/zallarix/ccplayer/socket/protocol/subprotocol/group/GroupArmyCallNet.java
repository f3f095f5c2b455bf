package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * How many guild calls are left today. (709)
 */
public class GroupArmyCallNet extends RequestProtocol {

	public static int protocolId = 709;

	private static final int OP_REMAIN = 1;

	public boolean requestRemainCount(int groupId) {
		return sendRequest(OP_REMAIN, groupId);
	}

	private static GroupArmyCallNet instance;

	public static synchronized GroupArmyCallNet getInstance() {
		if (instance == null) {
			instance = new GroupArmyCallNet(protocolId);
		}
		return instance;
	}

	private GroupArmyCallNet(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
	}

}
