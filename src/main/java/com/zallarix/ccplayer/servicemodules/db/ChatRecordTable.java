package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.servicemodules.dao.NotificationDao;

/**
 * The chat messages (table whisper), one row per message of every session, and the notification
 * counts that go with them.
 */
public class ChatRecordTable {

	public static final String TABLE = "whisper";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id Integer PRIMARY KEY AUTOINCREMENT,"
				+ " sid Integer default 0, sType Integer, rId Integer, sender Integer, msgType Integer,"
				+ " message text, ltime Integer, stime Integer, state Integer default 0, other text,"
				+ " isGroupHandle Integer default 0, serviceid Integer default 0)");
		NotificationDao.createTable(db);
	}

}
