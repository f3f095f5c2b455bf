package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.events.GroupDismissEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Leaving and dismissing a guild. A master whose guild lost members keeps a tip to show when the
 * guild is dismissed (see GroupTipProtocol). (712) The answer of a dismissal goes to the group
 * screens as a GroupDismissEvent (with the group's type), that of leaving as a GroupInviteEvent of
 * kind 4 (the account left); the group is the answer's "gid", else the one last sent.
 */
public class GroupExitNet extends RequestProtocol {

	public static int protocolId = 712;

	private static final int OP_DISMISS = 1;
	private static final int OP_EXIT = 2;

	private volatile int lastGroupId;
	private volatile int lastUid;

	/**
	 * False when the request could not be sent.
	 */
	public boolean dismissGroup(int groupId) {
		lastGroupId = groupId;
		return sendRequest(OP_DISMISS, groupId);
	}

	public boolean exitGroup(int groupId, int uid) {
		lastGroupId = groupId;
		lastUid = uid;
		return sendRequest(OP_EXIT, groupId, uid);
	}

	public boolean hasDismissTip() {
		return GroupTipProtocol.getInstance().hasTip();
	}

	public String getDismissTip(int groupType, String groupName) {
		return GroupTipProtocol.getInstance().getTip(groupType, groupName);
	}

	public void clearDismissTip() {
		GroupTipProtocol.getInstance().clearTip();
	}

	private static GroupExitNet instance;

	public static synchronized GroupExitNet getInstance() {
		if (instance == null) {
			instance = new GroupExitNet(protocolId);
		}
		return instance;
	}

	private GroupExitNet(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		int gid = ProtocolMessages.json(content).optInt("gid", lastGroupId);
		if (operation == OP_DISMISS) {
			Group group = ChatDataManager.getInstance().getGroup(gid);
			ProtocolMessages.postEvent(new GroupDismissEvent(gid, group == null ? -1 : group.type, code));
		} else if (operation == OP_EXIT) {
			ProtocolMessages.postEvent(new GroupInviteEvent(gid, gid, lastUid, lastUid, 4, 4, 4, 4, 4, 0, 0, code, code,
					"", code == 0));
		}
	}

}
