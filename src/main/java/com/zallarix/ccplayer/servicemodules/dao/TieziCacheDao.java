package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;
import com.zallarix.ccplayer.servicemodules.community.models.TieziCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The post-bar posts written on this device, kept as JSON with their state (the codes of
 * Post.Status) until the server has them.
 */
public class TieziCacheDao {

	private static final String TABLE = "tiezicache";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id Integer PRIMARY KEY AUTOINCREMENT,"
				+ " tid Integer, gid Integer, time Integer, state Integer default 0, content text, other text)");
	}

	private static ContentValues buildValues(TieziCache cache) {
		ContentValues values = new ContentValues();
		values.put("tid", cache.tid);
		values.put("gid", cache.gid);
		values.put("time", cache.time);
		values.put("state", cache.state);
		values.put("content", cache.content);
		values.put("other", cache.other);
		return values;
	}

	/**
	 * Stores the post and returns its row id, or -1 when nothing was stored.
	 */
	public synchronized static int insert(TieziCache cache) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		return db == null ? -1 : (int) db.insert(TABLE, null, buildValues(cache));
	}

	/**
	 * Stores every post with the given state, in one transaction.
	 */
	public synchronized static void saveList(List<TieziCache> caches, int state) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null || caches == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (TieziCache cache : caches) {
				cache.state = state;
				cache.id = (int) db.insert(TABLE, null, buildValues(cache));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Sets the state of the stored post; a tid of -1 (no server id yet) keeps the stored one.
	 */
	public synchronized static void updateStatus(int id, Tiezi.Status status, int tid) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("state", status.getCode());
		if (tid != -1) {
			values.put("tid", tid);
		}
		db.update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
	}

	public synchronized static void deleteByDbId(int id) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
		}
	}

	/**
	 * The circle's posts that are not on the server yet (sending, failed or held back for a
	 * sensitive word), newest first.
	 */
	public static ArrayList<TieziCache> queryByGid(int gid) {
		return query("gid = ? and state in (?, ?, ?)", new String[] { String.valueOf(gid),
				String.valueOf(Post.Status.SENSITIVE.getCode()), String.valueOf(Post.Status.POSTING.getCode()),
				String.valueOf(Post.Status.FAILED.getCode()) }, null);
	}

	/**
	 * The circle's newest draft, or null.
	 */
	public static TieziCache getDraft(int gid) {
		return first(query("gid = ? and state = ?",
				new String[] { String.valueOf(gid), String.valueOf(Post.Status.DRAFT.getCode()) }, "1"));
	}

	/**
	 * The circle's newest post held back for a sensitive word, or null.
	 */
	public static TieziCache getSensitive(int gid) {
		return first(query("gid = ? and state = ?",
				new String[] { String.valueOf(gid), String.valueOf(Post.Status.SENSITIVE.getCode()) }, "1"));
	}

	public static TieziCache getByDbId(int id) {
		return first(query("_id = ?", new String[] { String.valueOf(id) }, "1"));
	}

	public static TieziCache getByTid(int tid) {
		return first(query("tid = ?", new String[] { String.valueOf(tid) }, "1"));
	}

	private static TieziCache first(ArrayList<TieziCache> caches) {
		return caches.isEmpty() ? null : caches.get(0);
	}

	private static ArrayList<TieziCache> query(String selection, String[] args, String limit) {
		ArrayList<TieziCache> caches = new ArrayList<TieziCache>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, null, selection, args, null, null,
				"time desc", limit);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				TieziCache cache = new TieziCache();
				cache.id = cursor.getInt(cursor.getColumnIndex("_id"));
				cache.tid = cursor.getInt(cursor.getColumnIndex("tid"));
				cache.gid = cursor.getInt(cursor.getColumnIndex("gid"));
				cache.time = cursor.getLong(cursor.getColumnIndex("time"));
				cache.state = cursor.getInt(cursor.getColumnIndex("state"));
				cache.content = cursor.getString(cursor.getColumnIndex("content"));
				cache.other = cursor.getString(cursor.getColumnIndex("other"));
				caches.add(cache);
			}
		}
		DatabaseManager.closeCursor(cursor);
		return caches;
	}

}
