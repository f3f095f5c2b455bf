package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The videos downloaded for offline viewing and their progress (table videodownload).
 */
public class VideoDownloadTable {

	public static final String TABLE = "videodownload";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (vid Integer PRIMARY KEY, title text, cover text, url text, path text, size Integer default 0, progress Integer default 0, state Integer default 0, time Integer)");
	}

}
