package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.servicemodules.dao.FriendDao;

/**
 * The friend requests exchanged with other users (table friendnew).
 */
public class ContactTable {

	public static void createTable(SQLiteDatabase db) {
		FriendDao.createTable(db);
	}

}
