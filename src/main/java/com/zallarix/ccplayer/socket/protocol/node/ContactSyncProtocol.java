/*
 * Sends the contact sync with the stored friend and group versions. On a successful answer it
 * saves the versions the answer carries, then passes the answer to ProtocolMessages as
 * TYPE_CONTACTS, which posts it without parsing any messages.
 */
package com.zallarix.ccplayer.socket.protocol.node;

import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the friends and groups changed since the versions the device has; the server's answer
 * carries the new versions. (609)
 */
public class ContactSyncProtocol extends RequestProtocol {

	public static int protocolId = 609;

	private static final int OP_SYNC = 1;

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		// The operation byte comes first, then the friend version, then the group version, both as
		// ints.
		sendBuffer.writeByte(OP_SYNC);
		sendBuffer.writeInt(AppSettings.getFriendVersion());
		sendBuffer.writeInt(AppSettings.getGroupVersion());
		return true;
	}

	private static ContactSyncProtocol instance;

	public static synchronized ContactSyncProtocol getInstance() {
		if (instance == null) {
			instance = new ContactSyncProtocol(protocolId);
		}
		return instance;
	}

	private ContactSyncProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		if (code == 0 && content.length() > 0) {
			try {
				JSONObject versions = new JSONObject(content);
				// Each version falls back to its stored value: a stored friend 7 and group 3 with
				// {"friend":9} gives friend 9 and group 3.
				AppSettings.setFriendVersion(versions.optInt("friend", AppSettings.getFriendVersion()));
				AppSettings.setGroupVersion(versions.optInt("group", AppSettings.getGroupVersion()));
			} catch (JSONException e) {
				// Only the JSON constructor can throw here, so a parse failure leaves both
				// versions as they were and posts the answer with code -1.
				code = -1;
			}
		}
		ProtocolMessages.post(ProtocolMessages.TYPE_CONTACTS, protocolId, operation, code, content);
	}

}
