package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.servicemodules.session.events.GroupNameEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupSetResultEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Group and guild settings: mute, hold, name, intro and the other settings kept as JSON. (701)
 * The answer of a setting goes to the detail screens as a GroupSetResultEvent (with the setting's
 * type), that of an info change to the edit screen as a GroupNameEvent (with its request code);
 * the group is the answer's "gid", else the one last sent.
 */
public class GroupSettingProtocol extends RequestProtocol {

	public static int protocolId = 701;

	private static final int OP_SETTING = 1;
	private static final int OP_GROUP_SETTING = 2;
	private static final int OP_GROUP_INFO = 3;

	/**
	 * A setting of the guild (type, e.g. AccountUtils.SETTING_DISTURB) with its JSON value.
	 */
	public boolean updateSetting(int groupId, int type, String json) {
		return request(OP_SETTING, groupId, type, json);
	}

	public boolean sendSetting(int groupId, int type, String json) {
		return request(OP_SETTING, groupId, type, json);
	}

	/**
	 * A setting of a game group (type, e.g. AccountUtils.TYPE_CHAT) with its JSON value.
	 */
	public boolean updateGroupSetting(int groupId, int type, String json) {
		return request(OP_GROUP_SETTING, groupId, type, json);
	}

	/**
	 * Changes the group info; the answer carries the request code back.
	 */
	public boolean modifyGroupInfo(int groupId, int requestCode, String json) {
		return request(OP_GROUP_INFO, groupId, requestCode, json);
	}

	private volatile int lastGroupId;
	private volatile int lastType;

	private boolean request(int operation, int groupId, int type, String json) {
		lastGroupId = groupId;
		lastType = type;
		return sendRequest(operation, groupId, type, json);
	}

	private static GroupSettingProtocol instance;

	public static synchronized GroupSettingProtocol getInstance() {
		if (instance == null) {
			instance = new GroupSettingProtocol(protocolId);
		}
		return instance;
	}

	private GroupSettingProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		int gid = ProtocolMessages.json(content).optInt("gid", lastGroupId);
		if (operation == OP_GROUP_INFO) {
			ProtocolMessages.postEvent(new GroupNameEvent(gid, 0, lastType, 0, 0, code));
		} else {
			ProtocolMessages.postEvent(new GroupSetResultEvent(gid, lastType, code));
		}
	}

}
