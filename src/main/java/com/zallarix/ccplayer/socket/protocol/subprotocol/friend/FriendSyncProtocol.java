package com.zallarix.ccplayer.socket.protocol.subprotocol.friend;

import com.zallarix.ccplayer.servicemodules.dao.FriendDao;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The friend requests sent to the account since the last sync; each arriving request is stored.
 * (571)
 */
public class FriendSyncProtocol extends RequestProtocol {

	public static int protocolId = 571;

	private static final int OP_SYNC = 1;

	public boolean requestSync() {
		return sendRequest(OP_SYNC);
	}

	public boolean sync() {
		return sendRequest(OP_SYNC);
	}

	private static FriendSyncProtocol instance;

	public static synchronized FriendSyncProtocol getInstance() {
		if (instance == null) {
			instance = new FriendSyncProtocol(protocolId);
		}
		return instance;
	}

	private FriendSyncProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		if (code == 0 && content.length() > 0) {
			try {
				JSONArray requests = new JSONArray(content);
				for (int i = 0; i < requests.length(); i++) {
					FriendDao.save(new FriendNew(requests.getJSONObject(i).toString()));
				}
			} catch (JSONException e) {
				code = -1;
			}
		}
		ProtocolMessages.post(ProtocolMessages.TYPE_CONTACTS, protocolId, operation, code, content);
	}

}
