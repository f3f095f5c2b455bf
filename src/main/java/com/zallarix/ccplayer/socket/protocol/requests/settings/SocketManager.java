package com.zallarix.ccplayer.socket.protocol.requests.settings;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Session settings kept on the server: new-message notice per session, and remarks on friends.
 * (631)
 */
public class SocketManager extends RequestProtocol {

	public static int protocolId = 631;

	private static final int OP_NOTIFY = 1;
	private static final int OP_REMARK = 2;

	/**
	 * Turns the notice of new messages of the session on (1) or off (0).
	 */
	public boolean setNotifySwitch(int sessionId, byte state) {
		return sendRequest(OP_NOTIFY, sessionId, state);
	}

	public boolean setRemark(int uid, String remark) {
		return sendRequest(OP_REMARK, uid, remark);
	}

	private static SocketManager instance;

	public static synchronized SocketManager getInstance() {
		if (instance == null) {
			instance = new SocketManager(protocolId);
		}
		return instance;
	}

	protected SocketManager(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_CONTACTS, protocolId, operation, code, content);
	}

}
