package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.session.events.ArmyCallCountEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ArmyCallNotesEvent;
import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyNote;
import com.zallarix.ccplayer.socket.core.RequestProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The guild notices (calls) and how many there are. (710) The notices (a JSON array with the fields
 * of GroupArmyNote, or that array under "notes") come as an ArmyCallNotesEvent, the count
 * ({"count"}) as an ArmyCallCountEvent; the guild is the answer's "gid", else the one last asked
 * for.
 */
public class GroupArmyCallProtocol extends RequestProtocol {

	public static int protocolId = 710;

	private static final int OP_NOTES = 1;
	private static final int OP_COUNT = 2;

	private volatile int lastGroupId;

	public boolean requestNotes(int groupId) {
		lastGroupId = groupId;
		return sendRequest(OP_NOTES, groupId);
	}

	public boolean requestCallCount(int groupId) {
		lastGroupId = groupId;
		return sendRequest(OP_COUNT, groupId);
	}

	private static GroupArmyCallProtocol instance;

	public static synchronized GroupArmyCallProtocol getInstance() {
		if (instance == null) {
			instance = new GroupArmyCallProtocol(protocolId);
		}
		return instance;
	}

	private GroupArmyCallProtocol(int protocolId) {
		super(protocolId);
	}

	@Override
	protected void onResult(int operation, int code, String content) {
		ProtocolMessages.post(ProtocolMessages.TYPE_GROUPS, protocolId, operation, code, content);
		JSONObject answer = ProtocolMessages.json(content);
		int gid = answer.optInt("gid", lastGroupId);
		if (operation == OP_COUNT) {
			ProtocolMessages.postEvent(new ArmyCallCountEvent(gid, code, answer.optInt("count")));
			return;
		}
		ArrayList<GroupArmyNote> notes = new ArrayList<GroupArmyNote>();
		if (code == 0) {
			JSONArray array = answer.optJSONArray("notes");
			try {
				array = array != null ? array : new JSONArray(content);
			} catch (JSONException e) {
				array = new JSONArray();
			}
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				notes.add(gson.fromJson(array.optString(i), GroupArmyNote.class));
			}
		}
		ProtocolMessages.postEvent(new ArmyCallNotesEvent(gid, code, notes));
	}

}
