package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.db.ChatRecordTable;
import com.zallarix.ccplayer.servicemodules.db.SessionTable;
import com.zallarix.ccplayer.servicemodules.session.events.ClearPrivateMessageEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and changes the chat messages of table whisper.
 */
public class WhisperDao {

	/**
	 * The index that the session screens read the messages by.
	 */
	public static void createTable(SQLiteDatabase db) {
		ChatRecordTable.createTable(db);
		db.execSQL("CREATE INDEX IF NOT EXISTS whisper_session ON " + ChatRecordTable.TABLE
				+ " (sType, rId, stime)");
	}

	public synchronized static void updateOther(String other, int id) {
		ContentValues values = new ContentValues();
		values.put("other", other);
		update(values, id);
	}

	/**
	 * How a group request was handled: 1 agreed, 0 open, -1 the group is dissolved.
	 */
	public synchronized static void updateGroupHandle(int id, int isGroupHandle) {
		ContentValues values = new ContentValues();
		values.put("isGroupHandle", isGroupHandle);
		update(values, id);
	}

	private static void update(ContentValues values, int id) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.update(ChatRecordTable.TABLE, values, "id = ?", new String[] { String.valueOf(id) });
		}
	}

	/**
	 * Deletes the messages of a session; the session stays in the list.
	 */
	public synchronized static void deleteWhispers(int sType, int rId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.delete(ChatRecordTable.TABLE, "sType = ? and rId = ?",
					new String[] { String.valueOf(sType), String.valueOf(rId) });
		}
	}

	/**
	 * Clears the history of a session. With removeSession the session leaves the list too;
	 * otherwise it stays, emptied, and remembers when it was cleared, and the chat settings of a
	 * personal session are told (ClearPrivateMessageEvent).
	 */
	public synchronized static void clearMessages(int rId, int sType, boolean removeSession) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return;
		}
		String[] args = new String[] { String.valueOf(sType), String.valueOf(rId) };
		db.delete(ChatRecordTable.TABLE, "sType = ? and rId = ?", args);
		if (removeSession) {
			db.delete(SessionTable.TABLE, "sType = ? and rId = ?", args);
		} else {
			ContentValues values = new ContentValues();
			values.put("content", "");
			values.put("unread", 0);
			values.put("deletetime", System.currentTimeMillis() / 1000);
			db.update(SessionTable.TABLE, values, "sType = ? and rId = ?", args);
			if (sType == 1) {
				EventBus.getDefault().post(new ClearPrivateMessageEvent(rId));
			}
		}
	}

	/**
	 * Stores the message and returns its row id, or -1 when nothing was stored.
	 */
	public synchronized static int insert(Whisper whisper) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("sid", whisper.sid);
		values.put("sType", whisper.sType);
		values.put("rId", whisper.rId);
		values.put("sender", whisper.sender);
		values.put("msgType", whisper.msgType);
		values.put("message", whisper.message);
		values.put("ltime", whisper.ltime);
		values.put("stime", whisper.stime);
		values.put("state", whisper.state);
		values.put("other", whisper.other);
		values.put("isGroupHandle", whisper.isGroupHandle);
		values.put("serviceid", whisper.serviceid);
		return (int) db.insert(ChatRecordTable.TABLE, null, values);
	}

	/**
	 * The row id of the session's message written at the local time ltime, or -1.
	 */
	public static int findId(int rId, int sType, long ltime) {
		Whisper whisper = first(query("rId = ? and sType = ? and ltime = ?",
				new String[] { String.valueOf(rId), String.valueOf(sType), String.valueOf(ltime) }));
		return whisper == null ? -1 : whisper.id;
	}

	/**
	 * The message with the row id, or null.
	 */
	public static Whisper findById(int id) {
		return first(query("id = ?", new String[] { String.valueOf(id) }));
	}

	public static Whisper getWhisper(int id) {
		return findById(id);
	}

	/**
	 * Every stored message of the session, oldest first.
	 */
	public static List<Whisper> getWhispers(int sType, int rId) {
		return query("sType = ? and rId = ?", new String[] { String.valueOf(sType), String.valueOf(rId) });
	}

	/**
	 * The session's messages sent after dtime (the time the user cleared the session) and, unless
	 * stime is -1, not after stime; oldest first.
	 */
	public static List<Whisper> getWhispers(int sType, int rId, long stime, long dtime) {
		if (stime == -1) {
			return query("sType = ? and rId = ? and stime > ?",
					new String[] { String.valueOf(sType), String.valueOf(rId), String.valueOf(dtime) });
		}
		return query("sType = ? and rId = ? and stime > ? and stime <= ?", new String[] {
				String.valueOf(sType), String.valueOf(rId), String.valueOf(dtime), String.valueOf(stime) });
	}

	private static Whisper first(List<Whisper> whispers) {
		return whispers.isEmpty() ? null : whispers.get(0);
	}

	private static List<Whisper> query(String selection, String[] args) {
		List<Whisper> whispers = new ArrayList<Whisper>();
		Cursor cursor = DatabaseManager.getInstance().query2(ChatRecordTable.TABLE, null, selection, args,
				null, null, "id", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Whisper whisper = new Whisper();
				whisper.id = cursor.getInt(cursor.getColumnIndex("id"));
				whisper.sid = cursor.getInt(cursor.getColumnIndex("sid"));
				whisper.sType = cursor.getInt(cursor.getColumnIndex("sType"));
				whisper.rId = cursor.getInt(cursor.getColumnIndex("rId"));
				whisper.sender = cursor.getInt(cursor.getColumnIndex("sender"));
				whisper.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
				whisper.message = cursor.getString(cursor.getColumnIndex("message"));
				whisper.ltime = cursor.getLong(cursor.getColumnIndex("ltime"));
				whisper.stime = cursor.getLong(cursor.getColumnIndex("stime"));
				whisper.state = cursor.getInt(cursor.getColumnIndex("state"));
				whisper.other = cursor.getString(cursor.getColumnIndex("other"));
				whisper.isGroupHandle = cursor.getInt(cursor.getColumnIndex("isGroupHandle"));
				whisper.serviceid = cursor.getInt(cursor.getColumnIndex("serviceid"));
				whispers.add(whisper);
			}
		}
		DatabaseManager.closeCursor(cursor);
		return whispers;
	}

}
