/*
 * Sends one session's sync point and forwards every answer to ProtocolMessages.post as
 * TYPE_MESSAGES. Unlike the offline sync (610), the messages in its answer are only listed for the
 * screens, not stored.
 */
package com.zallarix.ccplayer.socket.protocol.subprotocol;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Tells the server which messages of a session the device has, so that it sends the rest. (623)
 */
public class SubProtocolManager extends RequestProtocol {

	public static int protocolId = 623;

	private static final int OP_WHISPER_SYNC = 1;

	/**
	 * The times are ints here, unlike the long times of the history requests, and sType is sent as
	 * a byte.
	 */
	public boolean sendWhisperSync(int rId, int localTime, int serverTime, byte sType) {
		return sendRequest(OP_WHISPER_SYNC, rId, localTime, serverTime, sType);
	}

	private static SubProtocolManager instance;

	public static synchronized SubProtocolManager getInstance() {
		if (instance == null) {
			instance = new SubProtocolManager(protocolId);
		}
		return instance;
	}

	private SubProtocolManager(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_MESSAGES, protocolId, operation, code, content);
	}

}
