package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.community.models.PostCache;

import java.util.ArrayList;

/**
 * Send state of the posts kept in the post cache.
 */
public class PostDao {

	/**
	 * The posts of a circle that are not on the server yet (sending, failed or held back for a
	 * sensitive word), newest first.
	 */
	public static ArrayList<PostCache> queryByGid(int gid) {
		return PostCacheDao.query("gid = ? and state in (?, ?, ?)", new String[] { String.valueOf(gid),
				String.valueOf(Post.Status.SENSITIVE.getCode()), String.valueOf(Post.Status.POSTING.getCode()),
				String.valueOf(Post.Status.FAILED.getCode()) }, null);
	}

	/**
	 * Sets the state of the row; a tid above 0 is the post's id on the server.
	 */
	public synchronized static void updateStatus(int dbId, Post.Status status, int tid) {
		SQLiteDatabase db = PostCacheDao.database();
		if (db == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("state", status.getCode());
		if (tid > 0) {
			values.put("tid", tid);
		}
		db.update(PostCacheDao.TABLE, values, "_id = ?", new String[] { String.valueOf(dbId) });
	}

	public synchronized static void deleteByTid(int tid) {
		SQLiteDatabase db = PostCacheDao.database();
		if (db != null) {
			db.delete(PostCacheDao.TABLE, "tid = ?", new String[] { String.valueOf(tid) });
		}
	}

	/**
	 * Drops the cached copy of a post deleted on the server.
	 */
	public static void deleteCache(int tid) {
		deleteByTid(tid);
	}

}
