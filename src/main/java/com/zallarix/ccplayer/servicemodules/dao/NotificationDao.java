/*
 * Keeps a running count, and the time of the latest notification, for each notification id.
 * countNotification adds to the count, getUnreadCount and getAll read it, and delete or clear
 * reset it by removing rows. An id with no row counts as zero.
 */
package com.zallarix.ccplayer.servicemodules.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.push.UnreadNews;

import java.util.ArrayList;

/**
 * Counts the notifications shown per notification id (the sender's id for chat), until the user
 * opens or dismisses them.
 */
public class NotificationDao {

	private static final String TABLE = "notification";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (notificationId Integer PRIMARY KEY, unread Integer default 0, time Integer)");
	}

	/**
	 * Adds one shown notification to the id's count.
	 */
	public synchronized static void countNotification(int notificationId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return;
		}
		String[] args = new String[] { String.valueOf(notificationId) };
		// Creates the row with 0 only when the id has none, so the update below always finds a
		// row: the first call stores 1, the second 2, and so on.
		db.execSQL("INSERT OR IGNORE INTO " + TABLE + " (notificationId, unread) VALUES (?, 0)", args);
		// time is the moment of the latest count, in milliseconds, and getAll sorts by it.
		db.execSQL("UPDATE " + TABLE + " SET unread = unread + 1, time = ? WHERE notificationId = ?",
				new Object[] { System.currentTimeMillis(), notificationId });
	}

	/**
	 * Notifications shown for the id and not yet opened; 0 when none.
	 */
	public static int getUnreadCount(int notificationId) {
		int count = 0;
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		// A missing database gives a null cursor, so the count stays 0.
		Cursor cursor = db == null ? null : db.rawQuery("SELECT unread FROM " + TABLE + " WHERE notificationId = ?",
				new String[] { String.valueOf(notificationId) });
		if (cursor != null && cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		DatabaseManager.closeCursor(cursor);
		return count;
	}

	/**
	 * Every notification id with shown, unopened notifications.
	 */
	public static ArrayList<UnreadNews> getAll() {
		ArrayList<UnreadNews> list = new ArrayList<UnreadNews>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, new String[] { "notificationId", "unread", "time" },
				null, null, null, null, "time asc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(new UnreadNews(cursor.getInt(0), cursor.getInt(1), cursor.getLong(2)));
			}
		}
		DatabaseManager.closeCursor(cursor);
		return list;
	}

	public synchronized static void delete(int notificationId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.delete(TABLE, "notificationId = ?", new String[] { String.valueOf(notificationId) });
		}
	}

	public synchronized static void clear() {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.delete(TABLE, null, null);
		}
	}

}
