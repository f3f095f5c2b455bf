package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * When each post cache table was last cleaned of old rows (table postcacheclean).
 */
public class PostCacheCleaner {

	public static final String TABLE = "postcacheclean";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (tablename text PRIMARY KEY, cleantime Integer)");
	}

}
