package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.community.models.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * A post held back for a sensitive word keeps an editor draft under its row id. Once the post is
 * on the server the draft is removed and the row marked, so it is removed only once.
 */
public class SensitiveDraftDao {

	/**
	 * Row ids of the circle's posts that are on the server and whose draft is not yet removed.
	 */
	public static List<Integer> getPostedIds(int gid) {
		List<Integer> ids = new ArrayList<Integer>();
		Cursor cursor = DatabaseManager.getInstance().query2(PostCacheDao.TABLE, new String[] { "_id" },
				"gid = ? and state = ? and draft = 0",
				new String[] { String.valueOf(gid), String.valueOf(Post.Status.POSTED.getCode()) }, null, null,
				null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
		}
		DatabaseManager.closeCursor(cursor);
		return ids;
	}

	/**
	 * Marks the draft of the row: 1 once it is removed.
	 */
	public synchronized static void markDraft(int dbId, int draft) {
		SQLiteDatabase db = PostCacheDao.database();
		if (db == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("draft", draft);
		db.update(PostCacheDao.TABLE, values, "_id = ?", new String[] { String.valueOf(dbId) });
	}

}
