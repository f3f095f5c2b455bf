package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The categories of the app list (table appcategory).
 */
public class AppCategoryTable {

	public static final String TABLE = "appcategory";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (cid Integer PRIMARY KEY, name text, icon text, sort Integer)");
	}

}
