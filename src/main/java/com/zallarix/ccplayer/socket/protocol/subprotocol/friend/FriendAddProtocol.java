/*
 * Answers a friend request and, on the server's reply, posts it to ProtocolMessages as
 * TYPE_CONTACTS, then four friend events with the same uid and code.
 */
package com.zallarix.ccplayer.socket.protocol.subprotocol.friend;

import com.zallarix.ccplayer.servicemodules.session.events.FriendAcceptEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAddReplyEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAgreeEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendOperateEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import de.greenrobot.event.EventBus;

/**
 * Answers a user's friend request: result 0 accepts it. (573) The server's answer, with the uid
 * (its "uid", else the one last answered) and its code, goes to the friend screens.
 */
public class FriendAddProtocol extends RequestProtocol {

	public static int protocolId = 573;

	private static final int OP_ANSWER = 1;

	/**
	 * Read by onResult when the answer holds no uid; a second send before the first answer
	 * replaces it.
	 */
	private volatile int lastUid;

	public boolean send(int uid, byte result) {
		lastUid = uid;
		return sendRequest(OP_ANSWER, uid, result);
	}

	private static FriendAddProtocol instance;

	public static synchronized FriendAddProtocol getInstance() {
		if (instance == null) {
			instance = new FriendAddProtocol(protocolId);
		}
		return instance;
	}

	private FriendAddProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_CONTACTS, protocolId, operation, code, content);
		// uidOf falls back to lastUid when the content is not JSON or has no "uid": after send(42,
		// ...), an empty answer gives 42.
		int uid = FriendAddProtocol2.uidOf(content, lastUid);
		// All four go to EventBus 2 for any code, success or not.
		EventBus.getDefault().post(new FriendOperateEvent(uid, code));
		EventBus.getDefault().post(new FriendAgreeEvent(uid, code));
		EventBus.getDefault().post(new FriendAcceptEvent(uid, code));
		EventBus.getDefault().post(new FriendAddReplyEvent(uid, code));
	}

}
