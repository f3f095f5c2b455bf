package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.servicemodules.dao.DraftDao;
import com.zallarix.ccplayer.servicemodules.dao.PostCacheDao;

/**
 * The posts written on this device (table postcache), the reply drafts (table draft) and the
 * trends still being sent (table trendscache).
 */
public class PostTable {

	public static void createTable(SQLiteDatabase db) {
		PostCacheDao.createTable(db);
		DraftDao.createTable(db);
		TrendsCache.createTable(db);
	}

}
