package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.session.events.GroupArmySendEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMembersEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.json.JSONException;

/**
 * Guild calls to chosen members, and the member pages of a group. (711) The answer of a call goes
 * to its screen as a GroupArmySendEvent of the guild last called.
 */
public class GroupProtocol extends RequestProtocol {

	public static int protocolId = 711;

	private static final int OP_ARMY_CALL = 1;
	private static final int OP_MEMBERS = 2;

	private volatile int lastGroupId;

	/**
	 * Sends a guild call (its JSON) to the chosen members.
	 */
	public boolean sendArmyCall(int groupId, String json, List<Integer> members) {
		lastGroupId = groupId;
		return sendRequest(OP_ARMY_CALL, groupId, json, members == null ? new ArrayList<Integer>() : members);
	}

	/**
	 * A page of the group's members of a member type, from index start. Its answer, a JSON array
	 * of members (see GroupMemberProtocol), comes as a GroupMembersEvent; an empty page ends the
	 * list.
	 */
	public boolean requestMembers(String groupId, byte memberType, int start, byte count) {
		return sendRequest(OP_MEMBERS, Integer.parseInt(groupId), memberType, start, count);
	}

	private static GroupProtocol instance;

	public static synchronized GroupProtocol getInstance() {
		if (instance == null) {
			instance = new GroupProtocol(protocolId);
		}
		return instance;
	}

	private GroupProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		if (operation == OP_ARMY_CALL) {
			EventBus.getDefault().post(new GroupArmySendEvent(lastGroupId, code));
		}
		if (operation == OP_MEMBERS) {
			try {
				EventBus.getDefault().post(new GroupMembersEvent(code == 0 && content.length() > 0
						? GroupMemberProtocol.parseMembers(content) : null));
			} catch (JSONException e) {
				EventBus.getDefault().post(new GroupMembersEvent());
			}
		}
	}

}
