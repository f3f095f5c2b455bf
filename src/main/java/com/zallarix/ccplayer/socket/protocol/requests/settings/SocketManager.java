package com.zallarix.ccplayer.socket.protocol.requests.settings;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRemarkEvent;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import org.json.JSONObject;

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

	private volatile int lastUid;
	private volatile String lastRemark;

	public boolean setRemark(int uid, String remark) {
		lastUid = uid;
		lastRemark = remark;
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

	/**
	 * The answer of a remark ({"uid", "remark"}, else the one last sent) is kept in UserCache and
	 * told to the screens that show the friend's name as a FriendRemarkEvent.
	 */
	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_CONTACTS, protocolId, operation, code, content);
		if (operation == OP_REMARK) {
			JSONObject answer = ProtocolMessages.json(content);
			int uid = answer.optInt("uid", lastUid);
			String remark = answer.optString("remark", lastRemark);
			if (code == 0) {
				User user = UserCache.getInstance().getUser(uid);
				GoodFriend friend = UserCache.getInstance().getGoodFriend(uid);
				if (user != null) {
					user.setRemark(remark);
				}
				if (friend != null) {
					friend.setRemark(remark);
				}
				UserCache.getInstance().flush();
			}
			ProtocolMessages.postEvent(new FriendRemarkEvent(uid, remark, code == 0));
		}
	}

}
