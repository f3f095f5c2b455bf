/*
 * Sends one list request and forwards every answer, unparsed, to the group message channel;
 * nothing is stored or turned into events here.
 */
package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * The list of the account's groups and guilds. (707)
 */
public class GroupListProtocol extends RequestProtocol {

	public static int protocolId = 707;

	private static final int OP_LIST = 1;

	public boolean refresh() {
		return sendRequest(OP_LIST);
	}

	private static GroupListProtocol instance;

	/**
	 * Synchronized so that callers racing on first use share one instance.
	 */
	public static synchronized GroupListProtocol getInstance() {
		if (instance == null) {
			instance = new GroupListProtocol(protocolId);
		}
		return instance;
	}

	private GroupListProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
	}

}
