package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.session.events.GroupRankEvent;
import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyRank;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The guild ranking of a tag, page by page. (708) The answer, a JSON array of guilds (the fields
 * of GroupArmyRank; or that array under "groups"), goes to the ranking as a GroupRankEvent of the
 * tag last asked for.
 */
public class GroupRankProtocol extends RequestProtocol {

	public static int protocolId = 708;

	private static final int OP_RANK = 1;

	private volatile int lastTag;

	public boolean requestRank(int tag, int page, byte pageSize) {
		lastTag = tag;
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
		JSONArray groups = ProtocolMessages.json(content).optJSONArray("groups");
		ArrayList<GroupArmyRank> ranks = code != 0 ? new ArrayList<GroupArmyRank>()
				: GroupArmyRank.getList(groups != null ? groups.toString() : content);
		ProtocolMessages.postEvent(new GroupRankEvent(lastTag, code, ranks));
	}

}
