/*
 * Keeps one integer state per post id in the draft table. setStatus and getStatus do the work, and
 * setDraftState and getDraftState only forward to them.
 */
package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;

/**
 * Whether a reply draft is saved for a post: state 1 when the editor should load it, 0 when not.
 */
public class DraftDao {

	private static final String TABLE = "draft";

	public static void createTable(SQLiteDatabase db) {
		// tid is the primary key, so a post has at most one row.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (tid Integer PRIMARY KEY, state Integer default 0)");
	}

	public synchronized static void setStatus(int tid, int state) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("tid", tid);
		values.put("state", state);
		// replace overwrites the row for the same tid, so setting 0 keeps a row rather than
		// deleting it.
		db.replace(TABLE, null, values);
	}

	/**
	 * 0 when nothing is stored for the post.
	 */
	public static int getStatus(int tid) {
		int state = 0;
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, new String[] { "state" }, "tid = ?",
				new String[] { String.valueOf(tid) }, null, null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			state = cursor.getInt(0);
		}
		DatabaseManager.closeCursor(cursor);
		return state;
	}

	public static void setDraftState(int tid, int state) {
		setStatus(tid, state);
	}

	public static int getDraftState(int tid) {
		return getStatus(tid);
	}

}
