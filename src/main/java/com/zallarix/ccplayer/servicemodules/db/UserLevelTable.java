package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The level of each user as last fetched (table userlevel).
 */
public class UserLevelTable {

	public static final String TABLE = "userlevel";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uid Integer PRIMARY KEY, level Integer, exp Integer, title text, icon text)");
	}

}
