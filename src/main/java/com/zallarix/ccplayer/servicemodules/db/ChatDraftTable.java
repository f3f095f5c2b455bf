package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The unsent text of each chat session (table chatdraft).
 */
public class ChatDraftTable {

	public static final String TABLE = "chatdraft";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (sType Integer, rId Integer, content text, time Integer, PRIMARY KEY (sType, rId))");
	}

}
