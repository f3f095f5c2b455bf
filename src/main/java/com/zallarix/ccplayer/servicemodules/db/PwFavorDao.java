package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;

/**
 * The likes (favors) given to photo wall pictures (table pwfavor), one row per picture and user.
 */
public class PwFavorDao {

	public static final String TABLE = "pwfavor";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (pid Integer, uid Integer, nickname text, avatar text, time Integer, PRIMARY KEY (pid, uid))");
	}

	public synchronized static void deleteFavor(int pid, int uid) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.delete(TABLE, "pid = ? and uid = ?", new String[] { String.valueOf(pid), String.valueOf(uid) });
		}
	}

}
