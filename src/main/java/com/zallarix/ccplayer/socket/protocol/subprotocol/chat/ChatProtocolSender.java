package com.zallarix.ccplayer.socket.protocol.subprotocol.chat;

import android.util.SparseIntArray;
import com.zallarix.ccplayer.servicemodules.session.events.ChatRefreshEvent;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat commands that carry a set of users: state updates of guild members and the profiles of
 * unknown senders. (626) The answer tells the chat and member screens to show them again
 * (ChatRefreshEvent of the command last sent).
 */
public class ChatProtocolSender extends RequestProtocol {

	public static int protocolId = 626;

	private static final int OP_STATE_UPDATES = 1;
	private static final int OP_SENDER_INFO = 2;

	private volatile int lastCommand;

	/**
	 * Sends the command with the pairs of the array (user and value).
	 */
	public boolean sendStateUpdates(int command, SparseIntArray updates) {
		lastCommand = command;
		return sendRequest(OP_STATE_UPDATES, command, toJson(updates));
	}

	/**
	 * Asks for the profiles of the users of the array.
	 */
	public boolean sendSenderInfo(int command, SparseIntArray users) {
		lastCommand = command;
		return sendRequest(OP_SENDER_INFO, command, toJson(users));
	}

	private static JSONObject toJson(SparseIntArray values) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < values.size(); i++) {
				json.put(String.valueOf(values.keyAt(i)), values.valueAt(i));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return json;
	}

	private static ChatProtocolSender instance;

	public static synchronized ChatProtocolSender getInstance() {
		if (instance == null) {
			instance = new ChatProtocolSender(protocolId);
		}
		return instance;
	}

	protected ChatProtocolSender(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_MESSAGES, protocolId, operation, code, content);
		if (code == 0) {
			ProtocolMessages.postEvent(new ChatRefreshEvent(lastCommand));
		}
	}

}
