package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Which app stands in which category of the app list (table appcategorylink).
 */
public class AppCategoryLinkTable {

	public static final String TABLE = "appcategorylink";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (cid Integer, appid Integer, sort Integer, PRIMARY KEY (cid, appid))");
	}

}
