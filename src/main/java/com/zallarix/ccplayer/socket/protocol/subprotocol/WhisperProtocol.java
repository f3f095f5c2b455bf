package com.zallarix.ccplayer.socket.protocol.subprotocol;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Chat history of the guild call and group notice sessions, page by page. (621)
 */
public class WhisperProtocol extends RequestProtocol {

	public static int protocolId = 621;

	private static final int OP_REQUEST = 1;
	private static final int OP_LOAD = 2;

	/**
	 * Messages of the session between the times, after lastIndex; updateType asks for newer
	 * messages rather than older ones.
	 */
	public boolean requestWhispers(int sessionId, int lastIndex, long fromTime, long toTime, boolean updateType) {
		return sendRequest(OP_REQUEST, sessionId, lastIndex, fromTime, toTime, updateType);
	}

	/**
	 * Messages of the notice session older than lastWid; from is where the screen was opened,
	 * isDb whether the screen already shows the stored messages.
	 */
	public boolean loadWhispers(int sessionId, int from, long targetId, long lastWid, boolean isDb) {
		return sendRequest(OP_LOAD, sessionId, from, targetId, lastWid, isDb);
	}

	private static WhisperProtocol instance;

	public static synchronized WhisperProtocol getInstance() {
		if (instance == null) {
			instance = new WhisperProtocol(protocolId);
		}
		return instance;
	}

	private WhisperProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_MESSAGES, protocolId, operation, code, content);
	}

}
