package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.servicemodules.dao.CollectionDao;

/**
 * The items the user collected, kept for showing before the server answers (table favorite),
 * the likes of photo wall pictures (table pwfavor), the collection screen's last list (table
 * mycollection) and the photo wall pictures (table photowall).
 */
public class FavoriteTable {

	public static final String TABLE = "favorite";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id Integer PRIMARY KEY AUTOINCREMENT, type Integer, itemId Integer, title text, content text, time Integer, UNIQUE(type, itemId))");
		PwFavorDao.createTable(db);
		CollectionDao.createTable(db);
		PhotoWallDao.createTable(db);
	}

}
