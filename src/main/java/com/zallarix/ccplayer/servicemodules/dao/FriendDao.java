/*
 * Appends friend request rows for each user and reads their texts back in time order. Rows are
 * only added by save and removed per user by delete or all at once by clearAll; this class never
 * updates a row.
 */
package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;

import java.util.ArrayList;

/**
 * The friend requests exchanged with each user, one row per request or reply, so that the
 * validation screen shows the whole conversation.
 */
public class FriendDao {

	private static final String TABLE = "friendnew";

	public static void createTable(SQLiteDatabase db) {
		// No column besides _id is unique, so saving the same request twice keeps two rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id Integer PRIMARY KEY AUTOINCREMENT,"
				+ " uid Integer, type Integer, nick text, iconfile text, info text, other text,"
				+ " result Integer, read Integer, read_detail Integer, updateTime Integer, owner Integer,"
				+ " vip Integer)");
	}

	public synchronized static void save(FriendNew friend) {
		ContentValues values = new ContentValues();
		values.put("uid", friend.uid);
		values.put("type", friend.type);
		values.put("nick", friend.nick);
		values.put("iconfile", friend.iconfile);
		values.put("info", friend.info);
		values.put("other", friend.other);
		values.put("result", friend.result);
		values.put("read", friend.read);
		values.put("read_detail", friend.read_detail);
		values.put("updateTime", friend.updateTime);
		values.put("owner", friend.owner);
		values.put("vip", friend.vip);
		// Always adds a new row; owner and the read flags are stored, but no query here filters on
		// them.
		DatabaseManager.getInstance().insert2(TABLE, values);
	}

	/**
	 * The request texts exchanged with the user, oldest first; empty texts are left out.
	 */
	public static ArrayList<String> getValidationInfo(int uid) {
		ArrayList<String> infos = new ArrayList<String>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, new String[] { "info" }, "uid = ?",
				new String[] { String.valueOf(uid) }, null, null, "updateTime asc, _id asc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String info = cursor.getString(0);
				// Null and empty info both count as empty, so rows without text add no entry.
				if (!TextUtils.isEmpty(info)) {
					infos.add(info);
				}
			}
		}
		DatabaseManager.closeCursor(cursor);
		return infos;
	}

	public synchronized static void delete(int uid) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			// Removes every row exchanged with that user, not just the newest.
			db.delete(TABLE, "uid = ?", new String[] { String.valueOf(uid) });
		}
	}

	public synchronized static void clearAll() {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.delete(TABLE, null, null);
		}
	}

}
