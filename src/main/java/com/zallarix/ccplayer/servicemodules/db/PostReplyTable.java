package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.servicemodules.dao.TiebaMessageDao;
import com.zallarix.ccplayer.servicemodules.dao.TieziCacheDao;

/**
 * The post-bar posts and replies written on this device (table tiezicache) and the replies and
 * mentions received (table tiebamessage).
 */
public class PostReplyTable {

	public static void createTable(SQLiteDatabase db) {
		TieziCacheDao.createTable(db);
		TiebaMessageDao.createTable(db);
	}

}
