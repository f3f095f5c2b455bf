package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.session.events.GroupNameEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Updates the guild fields named by the update tag. (704) The answer goes to the detail screens as
 * a GroupNameEvent with the update tag; the group is the answer's "gid", else the one last sent.
 */
public class GroupUpdateProtocol extends RequestProtocol {

	public static int protocolId = 704;

	private static final int OP_UPDATE = 1;

	private volatile int lastGroupId;
	private volatile int lastUpdateTag;

	public boolean updateGroup(int groupId, int updateTag, String json) {
		lastGroupId = groupId;
		lastUpdateTag = updateTag;
		return sendRequest(OP_UPDATE, groupId, updateTag, json);
	}

	private static GroupUpdateProtocol instance;

	public static synchronized GroupUpdateProtocol getInstance() {
		if (instance == null) {
			instance = new GroupUpdateProtocol(protocolId);
		}
		return instance;
	}

	private GroupUpdateProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		ProtocolMessages.postEvent(new GroupNameEvent(ProtocolMessages.json(content).optInt("gid", lastGroupId),
				0, 0, 0, lastUpdateTag, code));
	}

}
