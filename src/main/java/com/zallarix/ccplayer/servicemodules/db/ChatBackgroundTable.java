package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The background picture chosen for a chat session (table chatbackground).
 */
public class ChatBackgroundTable {

	public static final String TABLE = "chatbackground";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (sType Integer, rId Integer, path text, PRIMARY KEY (sType, rId))");
	}

}
