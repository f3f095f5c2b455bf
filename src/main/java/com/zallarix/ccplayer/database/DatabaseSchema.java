package com.zallarix.ccplayer.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the current account's database file name and the listener that builds and upgrades its
 * tables. The listener registers itself here when it is created (AppManager creates it).
 */
public class DatabaseSchema {

	public static String DB_NAME = "0.db";

	public static DatabaseListener instance;

	public static void createTables(SQLiteDatabase db) {
		if (instance != null) {
			instance.onCreateTables(db);
		}
	}

}
