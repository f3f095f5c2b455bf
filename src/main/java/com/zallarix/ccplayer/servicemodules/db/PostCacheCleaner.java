package com.zallarix.ccplayer.servicemodules.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts that are being sent (table sendingpost): the send id of each post whose send has
 * started, with the circle it goes to, until it has been sent or is dropped. A circle's list shows
 * them again from here (getSendingPostIds).
 */
public class PostCacheCleaner {

	public static final String TABLE = "sendingpost";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (sid Integer PRIMARY KEY, gid Integer)");
	}

	/**
	 * Starts the post of sId over as being sent to the circle gId.
	 */
	public synchronized static void clean(int sId, int gId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put("sid", sId);
			values.put("gid", gId);
			db.replace(TABLE, null, values);
		}
	}

	public static void clearSendingPost(int sId, int gId) {
		clean(sId, gId);
	}

	/**
	 * The post of sId is no longer being sent (sent or dropped).
	 */
	public synchronized static void clean(int sId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.delete(TABLE, "sid = ?", new String[] { String.valueOf(sId) });
		}
	}

	public static void clear(int sId) {
		clean(sId);
	}

	public static void clearPost(int sId) {
		clean(sId);
	}

	/**
	 * The send ids of the posts still being sent to the circle gId.
	 */
	public static List<Integer> getSendingPostIds(int gId) {
		List<Integer> ids = new ArrayList<Integer>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, new String[] { "sid" }, "gid = ?",
				new String[] { String.valueOf(gId) }, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
		}
		DatabaseManager.closeCursor(cursor);
		return ids;
	}

}
