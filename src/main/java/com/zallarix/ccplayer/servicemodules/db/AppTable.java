package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The games and apps offered in the app list (table app).
 */
public class AppTable {

	public static final String TABLE = "app";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (appid Integer PRIMARY KEY, name text, icon text, packagename text, url text, version text, size Integer, intro text, other text)");
	}

}
