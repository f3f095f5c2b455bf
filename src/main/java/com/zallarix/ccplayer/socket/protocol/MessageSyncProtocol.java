/*
 * Sends the offline-message sync with the stored sync time. On a successful answer it saves the
 * answer's time, then passes the answer to ProtocolMessages, which for this protocol id stores
 * each message and updates its session.
 */
package com.zallarix.ccplayer.socket.protocol;

import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the messages sent while the device was offline, since the time of the last sync; the
 * answer carries the new time. (610)
 */
public class MessageSyncProtocol extends RequestProtocol {

	public static int protocolId = 610;

	private static final int OP_SYNC = 1;

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		sendBuffer.writeByte(OP_SYNC);
		sendBuffer.writeInt(AppSettings.getPreOfflineMsgTime());
		return true;
	}

	private static MessageSyncProtocol instance;

	public static synchronized MessageSyncProtocol getInstance() {
		if (instance == null) {
			instance = new MessageSyncProtocol(protocolId);
		}
		return instance;
	}

	private MessageSyncProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		if (code == 0 && content.length() > 0) {
			try {
				// A missing "time" keeps the stored one: a stored 1000 with {} stays 1000, while
				// {"time":1500} makes it 1500.
				AppSettings.setPreOfflineMsgTime(new JSONObject(content).optInt("time", AppSettings.getPreOfflineMsgTime()));
			} catch (JSONException e) {
				// A code of -1 makes ProtocolMessages.post skip storing the messages, while the
				// screens still get the MessageEvent with the failed code.
				code = -1;
			}
		}
		ProtocolMessages.post(ProtocolMessages.TYPE_MESSAGES, protocolId, operation, code, content);
	}

}
