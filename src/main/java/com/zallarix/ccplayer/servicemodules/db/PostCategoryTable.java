package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The circles (post categories) as last fetched (table postcategory).
 */
public class PostCategoryTable {

	public static final String TABLE = "postcategory";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (gid Integer PRIMARY KEY, name text, icon text, sort Integer)");
	}

}
