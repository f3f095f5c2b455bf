/*
 * Requests a page of a personal session's history and hands every answer, whatever its code, to
 * ProtocolMessages.post as TYPE_MESSAGES, where only a code of 0 turns the "whispers" into a list
 * for the chat screens.
 */
package com.zallarix.ccplayer.socket.protocol.handler;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Chat history of a personal session between two times. (625)
 */
public class SessionMessageHandler extends RequestProtocol {

	public static int protocolId = 625;

	private static final int OP_MESSAGES = 1;

	public boolean requestMessages(int sessionId, int pageSize, long startTime, long endTime, boolean callBack) {
		// The arguments follow the operation in this order; callBack is passed along with them.
		return sendRequest(OP_MESSAGES, sessionId, pageSize, startTime, endTime, callBack);
	}

	private static SessionMessageHandler instance;

	public static synchronized SessionMessageHandler getInstance() {
		if (instance == null) {
			instance = new SessionMessageHandler(protocolId);
		}
		return instance;
	}

	private SessionMessageHandler(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_MESSAGES, protocolId, operation, code, content);
	}

}
