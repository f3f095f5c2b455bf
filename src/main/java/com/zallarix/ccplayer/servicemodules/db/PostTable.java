package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.servicemodules.dao.DraftDao;
import com.zallarix.ccplayer.servicemodules.dao.PostCacheDao;

/**
 * The posts written on this device (table postcache) and the reply drafts (table draft).
 */
public class PostTable {

	public static void createTable(SQLiteDatabase db) {
		PostCacheDao.createTable(db);
		DraftDao.createTable(db);
	}

}
