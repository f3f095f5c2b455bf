package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The session list (table whisperpospos): one row per session type and partner id, with the last
 * message, the unread count, top and mute state, and when the user last cleared it.
 */
public class SessionTable {

	public static final String TABLE = "whisperpospos";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id Integer PRIMARY KEY AUTOINCREMENT,"
				+ " sType Integer, rId Integer, sender Integer, msgType Integer, content text,"
				+ " time Integer default 0, unread Integer default 0, top Integer default 0,"
				+ " disturb Integer default 0, isDraft Integer default 0, gidAndUids text, other text,"
				+ " deletetime Integer default 0, cancel_a_msg Integer default 0, UNIQUE(sType, rId))");
	}

}
