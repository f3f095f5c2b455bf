package com.zallarix.ccplayer.socket.protocol.messages;

import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUpdateEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.socket.protocol.MessageSyncProtocol;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The events the chat socket posts when the server has answered or pushed a change.
 */
public class ProtocolMessages {

	/** Chat messages changed. */
	public static final int TYPE_MESSAGES = 1;
	/** Friends or contacts changed. */
	public static final int TYPE_CONTACTS = 2;
	/** Groups, guilds or their members changed. */
	public static final int TYPE_GROUPS = 3;

	public static class MessageEvent {
		public final int type;
		public final int protocolId;
		public final int operation;
		public final int code;
		public final String content;

		public MessageEvent(int type, int protocolId, int operation, int code, String content) {
			this.type = type;
			this.protocolId = protocolId;
			this.operation = operation;
			this.code = code;
			this.content = content;
		}
	}

	/**
	 * Posts an event on both event buses: the screens subscribe on EventBus 3
	 * or on EventBus 2, and each gets it on the bus it registered with.
	 */
	public static void postEvent(Object event) {
		EventBus.getDefault().post(event);
		de.greenrobot.event.EventBus.getDefault().post(event);
	}

	/**
	 * The JSON object of an answer's content; an empty one when the content holds none.
	 */
	public static JSONObject json(String content) {
		try {
			return new JSONObject(content == null ? "" : content);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * Posts the answer; the messages an answer of TYPE_MESSAGES carries ({"whispers": [...]}, each
	 * with the fields of Whisper) go to the chat screens as a list. New messages (the message sync,
	 * 610, answered or pushed) are stored first, and each updates its session in the session list.
	 */
	public static void post(int type, int protocolId, int operation, int code, String content) {
		EventBus.getDefault().post(new MessageEvent(type, protocolId, operation, code, content));
		if (type != TYPE_MESSAGES || code != 0) {
			return;
		}
		ArrayList<Whisper> whispers = parseWhispers(content);
		for (Whisper whisper : whispers) {
			if (protocolId == MessageSyncProtocol.protocolId) {
				whisper.id = WhisperDao.insert(whisper);
				WhisperPos pos = new WhisperPos(whisper.rId);
				pos.sType = whisper.sType;
				pos.sender = whisper.sender;
				pos.msgType = whisper.msgType;
				pos.content = whisper.message;
				pos.time = whisper.stime;
				EventBus.getDefault().post(new SessionUpdateEvent(whisper.sid, pos));
			}
		}
		if (!whispers.isEmpty()) {
			postEvent(whispers);
		}
	}

	static ArrayList<Whisper> parseWhispers(String content) {
		ArrayList<Whisper> whispers = new ArrayList<Whisper>();
		try {
			JSONArray array = content.startsWith("{") ? new JSONObject(content).optJSONArray("whispers") : null;
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Whisper whisper = new Whisper();
				whisper.sid = item.optInt("sid");
				whisper.sType = item.optInt("sType", 1);
				whisper.rId = item.optInt("rId");
				whisper.sender = item.optInt("sender");
				whisper.msgType = item.optInt("msgType");
				whisper.message = item.optString("message");
				whisper.ltime = item.optLong("ltime");
				whisper.stime = item.optLong("stime");
				whisper.other = item.optString("other", null);
				whisper.serviceid = item.optInt("serviceid");
				whispers.add(whisper);
			}
		} catch (JSONException e) {
			whispers.clear();
		}
		return whispers;
	}

}
