package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The friends of the account (table goodfriend), as the chat socket's friend list sends them.
 */
public class GoodFriendStore {

	public static final String TABLE = "goodfriend";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uid Integer PRIMARY KEY, remark text, chat Integer default 0, top Integer default 0, createtime Integer, stamp text default '0', other text)");
	}

}
