/*
 * Requests a group session's history between two times and passes each answer to
 * ProtocolMessages.post as TYPE_MESSAGES, where only an answer with code 0 is parsed into
 * messages.
 */
package com.zallarix.ccplayer.socket.protocol.subprotocol;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Chat history of a group session between two times. (622)
 */
public class MessageProtocol extends RequestProtocol {

	public static int protocolId = 622;

	private static final int OP_HISTORY = 1;

	public boolean sendHistoryRequest(int sessionId, int size, long startTime, long endTime, boolean blocking) {
		// The blocking flag goes to sendRequest along with the session, size and times, after the
		// operation.
		return sendRequest(OP_HISTORY, sessionId, size, startTime, endTime, blocking);
	}

	private static MessageProtocol instance;

	public static synchronized MessageProtocol getInstance() {
		if (instance == null) {
			instance = new MessageProtocol(protocolId);
		}
		return instance;
	}

	private MessageProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_MESSAGES, protocolId, operation, code, content);
	}

}
