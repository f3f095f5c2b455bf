package com.zallarix.ccplayer.socket.protocol.subprotocol.friend;

import android.content.Context;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

/**
 * Adds a friend directly, or sends a friend request with a message when the user asks for one.
 * (572)
 */
public class FriendAddProtocol2 extends RequestProtocol {

	public static int protocolId = 572;

	private static final int OP_ADD = 1;
	private static final int OP_REQUEST = 2;

	/**
	 * Adds the user as a friend; source tells where the add was made (0 a profile).
	 */
	public boolean send(int uid, int source, Context context) {
		return sendRequest(OP_ADD, uid, source);
	}

	public boolean requestAddFriend(int uid, int source, Context context) {
		return send(uid, source, context);
	}

	public boolean addFriend(int uid, int source, Context context) {
		return send(uid, source, context);
	}

	public boolean sendAddRequest(int uid, int source, String message) {
		return sendRequest(OP_REQUEST, uid, source, message);
	}

	private static FriendAddProtocol2 instance;

	public static synchronized FriendAddProtocol2 getInstance() {
		if (instance == null) {
			instance = new FriendAddProtocol2(protocolId);
		}
		return instance;
	}

	protected FriendAddProtocol2(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_CONTACTS, protocolId, operation, code, content);
	}

}
