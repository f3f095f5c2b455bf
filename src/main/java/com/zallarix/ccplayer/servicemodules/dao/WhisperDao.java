package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.db.ChatRecordTable;
import com.zallarix.ccplayer.servicemodules.db.SessionTable;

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
	 * otherwise it stays, emptied, and remembers when it was cleared.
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
		}
	}

}
