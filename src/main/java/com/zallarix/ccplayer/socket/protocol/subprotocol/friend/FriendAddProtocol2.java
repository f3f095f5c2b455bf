package com.zallarix.ccplayer.socket.protocol.subprotocol.friend;

import android.content.Context;
import com.zallarix.ccplayer.servicemodules.session.events.AddFriendResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.DirectAddFriendEvent;
import com.zallarix.ccplayer.servicemodules.session.events.DirectAddResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAddResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRequestResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendDirectAddEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendValidationResultEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import de.greenrobot.event.EventBus;
import org.json.JSONObject;

/**
 * Adds a friend directly, or sends a friend request with a message when the user asks for one.
 * (572) The answer of an add goes to the friend screens as a FriendAddResultEvent and
 * FriendDirectAddEvent (EventBus 2) and as a DirectAddResultEvent and DirectAddFriendEvent (the chat
 * and phone-book screens, EventBus 3), that of a request as a FriendValidationResultEvent (EventBus
 * 2) and an AddFriendResultEvent and FriendRequestResultEvent (EventBus 3), with the uid (the
 * answer's "uid", else the one last sent) and the server's code.
 */
public class FriendAddProtocol2 extends RequestProtocol {

	public static int protocolId = 572;

	private static final int OP_ADD = 1;
	private static final int OP_REQUEST = 2;

	private volatile int lastUid;

	/**
	 * Adds the user as a friend; source tells where the add was made (0 a profile).
	 */
	public boolean send(int uid, int source, Context context) {
		lastUid = uid;
		return sendRequest(OP_ADD, uid, source);
	}

	public boolean requestAddFriend(int uid, int source, Context context) {
		return send(uid, source, context);
	}

	public boolean addFriend(int uid, int source, Context context) {
		return send(uid, source, context);
	}

	public boolean sendAddRequest(int uid, int source, String message) {
		lastUid = uid;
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
		int uid = uidOf(content, lastUid);
		if (operation == OP_ADD) {
			EventBus.getDefault().post(new FriendAddResultEvent(uid, code, code));
			EventBus.getDefault().post(new FriendDirectAddEvent(uid, code));
			org.greenrobot.eventbus.EventBus.getDefault().post(new DirectAddResultEvent(uid, code));
			org.greenrobot.eventbus.EventBus.getDefault().post(new DirectAddFriendEvent(uid, code));
		} else if (operation == OP_REQUEST) {
			EventBus.getDefault().post(new FriendValidationResultEvent(uid, code));
			org.greenrobot.eventbus.EventBus.getDefault().post(new AddFriendResultEvent(uid, code));
			org.greenrobot.eventbus.EventBus.getDefault().post(new FriendRequestResultEvent(uid, code));
		}
	}

	/**
	 * The "uid" of an answer's JSON, or fallback when it names none.
	 */
	static int uidOf(String content, int fallback) {
		try {
			return new JSONObject(content).optInt("uid", fallback);
		} catch (Exception e) {
			return fallback;
		}
	}

}
