package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * The guild ranking of a tag, page by page. (708)
 */
public class GroupRankProtocol extends RequestProtocol {

	public static int protocolId = 708;

	private static final int OP_RANK = 1;

	public boolean requestRank(int tag, int page, byte pageSize) {
		return sendRequest(OP_RANK, tag, page, pageSize);
	}

	private static GroupRankProtocol instance;

	public static synchronized GroupRankProtocol getInstance() {
		if (instance == null) {
			instance = new GroupRankProtocol(protocolId);
		}
		return instance;
	}

	private GroupRankProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
	}

}
