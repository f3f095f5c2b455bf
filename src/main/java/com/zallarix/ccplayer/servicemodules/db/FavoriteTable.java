package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The items the user collected, kept for showing before the server answers (table favorite), and
 * the likes of photo wall pictures (table pwfavor).
 */
public class FavoriteTable {

	public static final String TABLE = "favorite";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id Integer PRIMARY KEY AUTOINCREMENT, type Integer, itemId Integer, title text, content text, time Integer, UNIQUE(type, itemId))");
		PwFavorDao.createTable(db);
	}

}
