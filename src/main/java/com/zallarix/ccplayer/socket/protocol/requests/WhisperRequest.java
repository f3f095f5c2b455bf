package com.zallarix.ccplayer.socket.protocol.requests;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Chat history of the team (system) sessions, by command and message id. (624)
 */
public class WhisperRequest extends RequestProtocol {

	public static int protocolId = 624;

	private static final int OP_MESSAGES = 1;

	/**
	 * Messages of the session before (isPre) or after lastMsgId.
	 */
	public boolean requestMessages(int sessionId, int mode, long cmdId, long lastMsgId, boolean isPre) {
		return sendRequest(OP_MESSAGES, sessionId, mode, cmdId, lastMsgId, isPre);
	}

	private static WhisperRequest instance;

	public static synchronized WhisperRequest getInstance() {
		if (instance == null) {
			instance = new WhisperRequest(protocolId);
		}
		return instance;
	}

	private WhisperRequest(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_MESSAGES, protocolId, operation, code, content);
	}

}
