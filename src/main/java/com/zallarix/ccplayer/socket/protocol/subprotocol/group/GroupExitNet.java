package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Leaving and dismissing a guild. A master whose guild lost members keeps a tip to show when the
 * guild is dismissed (see GroupTipProtocol). (712)
 */
public class GroupExitNet extends RequestProtocol {

	public static int protocolId = 712;

	private static final int OP_DISMISS = 1;
	private static final int OP_EXIT = 2;

	/**
	 * False when the request could not be sent.
	 */
	public boolean dismissGroup(int groupId) {
		return sendRequest(OP_DISMISS, groupId);
	}

	public boolean exitGroup(int groupId, int uid) {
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
	}

}
