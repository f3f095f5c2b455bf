/*
 * Stores the posts written on this device in the postcache table and reads them back newest first.
 * insert adds a row, and the query methods map rows to PostCache objects. query and database are
 * package-visible, so PostDao can filter by circle and state and can update or delete rows in the
 * same table.
 */
package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.community.models.PostCache;

import java.util.ArrayList;

/**
 * The posts written on this device, kept as JSON with their send state until the server has them.
 */
public class PostCacheDao {

	public static final String TABLE = "postcache";

	public static void createTable(SQLiteDatabase db) {
		// insert never writes the draft column, so new rows keep its default of 0, and query does
		// not read it back.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id Integer PRIMARY KEY AUTOINCREMENT,"
				+ " tid Integer, gid Integer, time Integer, state Integer default 0, content text,"
				+ " other text, draft Integer default 0)");
	}

	/**
	 * Stores the post and returns its row id, or -1 when nothing was stored.
	 */
	public synchronized static int insert(PostCache cache) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("tid", cache.tid);
		values.put("gid", cache.gid);
		values.put("time", cache.time);
		values.put("state", cache.state);
		values.put("content", cache.content);
		values.put("other", cache.other);
		// SQLiteDatabase.insert returns -1 on failure; the row id is narrowed to int.
		return (int) db.insert(TABLE, null, values);
	}

	/**
	 * Null when no row has this id.
	 */
	public static PostCache queryById(int id) {
		return queryOne("_id = ?", id);
	}

	/**
	 * Null when no row has this tid.
	 */
	public static PostCache queryByTid(int tid) {
		return queryOne("tid = ?", tid);
	}

	static PostCache queryOne(String selection, int value) {
		ArrayList<PostCache> caches = query(selection, new String[] { String.valueOf(value) }, "1");
		// When several rows match, the one with the latest time is returned, because query sorts
		// by time desc.
		return caches.isEmpty() ? null : caches.get(0);
	}

	/**
	 * A null limit returns all matches; each row is mapped by column name.
	 */
	static ArrayList<PostCache> query(String selection, String[] args, String limit) {
		ArrayList<PostCache> caches = new ArrayList<PostCache>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, null, selection, args, null, null,
				"time desc", limit);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PostCache cache = new PostCache();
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

	static SQLiteDatabase database() {
		return DatabaseManager.getInstance().getWritableDatabase2();
	}

}
