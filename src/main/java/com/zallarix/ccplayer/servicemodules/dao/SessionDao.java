package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.db.SessionTable;

/**
 * Reads and updates the session list (table whisperpospos): one row per session type and
 * partner id, with its unread count, mute state and the time the user last cleared it.
 */
public class SessionDao {

	/**
	 * Unread messages of the personal session with rid; 0 when there is none.
	 */
	public static int getUnreadCount(int rid) {
		return queryInt("select unread from " + SessionTable.TABLE + " where rId = ? and sType = 1",
				new String[] { String.valueOf(rid) });
	}

	/**
	 * Unread messages of all sessions that are not muted.
	 */
	public static int getUnreadMessageCount() {
		return queryInt("select sum(unread) from " + SessionTable.TABLE + " where disturb = 0", null);
	}

	/**
	 * When the user last cleared the personal session with rid, 0 if never.
	 */
	public static long getDeleteSessionTime(int rid) {
		long time = 0;
		Cursor cursor = rawQuery("select deletetime from " + SessionTable.TABLE + " where rId = ? and sType = 1",
				new String[] { String.valueOf(rid) });
		if (cursor != null && cursor.moveToNext()) {
			time = cursor.getLong(0);
		}
		DatabaseManager.closeCursor(cursor);
		return time;
	}

	/**
	 * Stores the message setting of a guild's session.
	 */
	public static void saveChatSetting(int gid, int chat) {
		updateGroupChat(gid, chat);
	}

	/**
	 * Stores the message setting of a group's session.
	 */
	public static void updateChatState(int gid, int chat) {
		updateGroupChat(gid, chat);
	}

	private synchronized static void updateGroupChat(int gid, int chat) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("disturb", chat);
		db.update(SessionTable.TABLE, values, "rId = ? and sType != 1", new String[] { String.valueOf(gid) });
	}

	private static int queryInt(String sql, String[] args) {
		int value = 0;
		Cursor cursor = rawQuery(sql, args);
		if (cursor != null && cursor.moveToNext()) {
			value = cursor.getInt(0);
		}
		DatabaseManager.closeCursor(cursor);
		return value;
	}

	private static Cursor rawQuery(String sql, String[] args) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		return db == null ? null : db.rawQuery(sql, args);
	}

}
