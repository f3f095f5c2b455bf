package com.zallarix.ccplayer.socket.protocol.subprotocol.friend;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Answers a user's friend request: result 0 accepts it. (573)
 */
public class FriendAddProtocol extends RequestProtocol {

	public static int protocolId = 573;

	private static final int OP_ANSWER = 1;

	public boolean send(int uid, byte result) {
		return sendRequest(OP_ANSWER, uid, result);
	}

	private static FriendAddProtocol instance;

	public static synchronized FriendAddProtocol getInstance() {
		if (instance == null) {
			instance = new FriendAddProtocol(protocolId);
		}
		return instance;
	}

	private FriendAddProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_CONTACTS, protocolId, operation, code, content);
	}

}
