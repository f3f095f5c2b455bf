/*
 * Fetches the account's pending friend requests and handles both answers to requests and server
 * pushes on one path. Both requestSync and sync send the same operation. onResponse records
 * whether the packet is a push before the base class handles it. onResult then saves and posts
 * each parsed request, adds a uid event only for pushes, and always forwards the raw answer to the
 * contacts message channel.
 */
package com.zallarix.ccplayer.socket.protocol.subprotocol.friend;

import com.zallarix.ccplayer.servicemodules.dao.FriendDao;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRequestEvent;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The friend requests sent to the account since the last sync; each arriving request is stored
 * and handed to the friend screens. A request the server pushes (sequence 0) is also told as a
 * FriendRequestEvent of its uid. (571)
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

	private boolean pushed;

	@Override
	public synchronized void onResponse(Packet packet) {
		// The flag is set before super.onResponse runs so that anything it calls sees this
		// packet's push state, and the method is synchronized so two packets cannot swap flags
		// midway.
		pushed = packet.getSequence() == 0;
		super.onResponse(packet);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		// A failed code or empty content skips parsing, and the answer is forwarded unchanged.
		if (code == 0 && content.length() > 0) {
			try {
				JSONArray requests = new JSONArray(content);
				for (int i = 0; i < requests.length(); i++) {
					FriendNew request = new FriendNew(requests.getJSONObject(i).toString());
					FriendDao.save(request);
					EventBus.getDefault().post(request);
					if (pushed) {
						EventBus.getDefault().post(new FriendRequestEvent(request.uid));
					}
				}
			} catch (JSONException e) {
				// Requests saved before the malformed element stay stored and posted; only the
				// forwarded code changes.
				code = -1;
			}
		}
		ProtocolMessages.post(ProtocolMessages.TYPE_CONTACTS, protocolId, operation, code, content);
	}

}
