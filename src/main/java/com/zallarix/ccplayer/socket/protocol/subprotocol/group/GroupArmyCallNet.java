package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.session.events.ArmyCallCountEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import org.json.JSONObject;

/**
 * How many guild calls are left today. (709) The answer ({"gid", "count"}) goes to the guild
 * screens as an ArmyCallCountEvent; the guild is the answer's "gid", else the one last asked for.
 */
public class GroupArmyCallNet extends RequestProtocol {

	public static int protocolId = 709;

	private static final int OP_REMAIN = 1;

	private volatile int lastGroupId;

	public boolean requestRemainCount(int groupId) {
		lastGroupId = groupId;
		return sendRequest(OP_REMAIN, groupId);
	}

	private static GroupArmyCallNet instance;

	public static synchronized GroupArmyCallNet getInstance() {
		if (instance == null) {
			instance = new GroupArmyCallNet(protocolId);
		}
		return instance;
	}

	private GroupArmyCallNet(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		JSONObject answer = ProtocolMessages.json(content);
		ProtocolMessages.postEvent(new ArmyCallCountEvent(answer.optInt("gid", lastGroupId), code, answer.optInt("count")));
	}

}
