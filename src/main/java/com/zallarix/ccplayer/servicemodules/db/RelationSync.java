/*
 * Keeps one row per user in the user table, keyed by uid. saveUsers writes whole rows in one
 * transaction, the single-field update methods each change one column through the private update,
 * and findUser reads a row back into a User. Every method that touches the database is
 * synchronized on the class, so within this class no write runs while another read or write is
 * under way.
 */
package com.zallarix.ccplayer.servicemodules.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.login.models.User;

/**
 * The users the account has met (table user): friends, followed users and chat partners, with
 * the profile fields the chat and notification screens show.
 */
public class RelationSync {

	public static final String TABLE = "user";

	public static void createTable(SQLiteDatabase db) {
		// The other column is neither read nor written by this class.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uid Integer PRIMARY KEY, nickname text,"
				+ " avatar text, sex Integer default 2, plusV Integer default 0, remark text, manifesto text,"
				+ " pendantUrl text, relation Integer default 0, type Integer default 0, other text)");
	}

	/**
	 * These setters only change an existing row. When no row has the uid, nothing is stored and no
	 * row is created.
	 */
	public static void updateRelation(int uid, int relation) {
		update(uid, "relation", relation);
	}

	public static void updateSex(int uid, int sex) {
		update(uid, "sex", sex);
	}

	public static void updatePlusV(int uid, int plusV) {
		update(uid, "plusV", plusV);
	}

	public static void updateAvatar(int uid, String avatar) {
		update(uid, "avatar", avatar);
	}

	public static void updatePendant(int uid, String pendant) {
		update(uid, "pendantUrl", pendant);
	}

	public static void updateNickname(int uid, String nickname) {
		update(uid, "nickname", nickname);
	}

	/** The stored user of uid, or null when the table has none. */
	public synchronized static User findUser(int uid) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return null;
		}
		// There is no limit, but uid is the primary key, so at most one row comes back.
		Cursor c = db.query(TABLE, null, "uid = ?", new String[] { String.valueOf(uid) }, null, null, null);
		try {
			// An empty result returns null, and the finally block still closes the cursor.
			if (!c.moveToFirst()) {
				return null;
			}
			User user = new User();
			user.setUid(uid);
			user.setNickname(c.getString(c.getColumnIndex("nickname")));
			user.setAvatar(c.getString(c.getColumnIndex("avatar")));
			user.setSex(c.getInt(c.getColumnIndex("sex")));
			user.setPlusV(c.getInt(c.getColumnIndex("plusV")));
			user.setRemark(c.getString(c.getColumnIndex("remark")));
			user.setRelation(c.getInt(c.getColumnIndex("relation")));
			user.setManifesto(c.getString(c.getColumnIndex("manifesto")));
			user.setPendant(c.getString(c.getColumnIndex("pendantUrl")));
			user.setType(c.getInt(c.getColumnIndex("type")));
			return user;
		} finally {
			c.close();
		}
	}

	/** The stored user of uid, or null when the table has none. */
	public static User getUser(int uid) {
		return findUser(uid);
	}

	/**
	 * Stores the users, one row per uid, replacing the rows they had; nothing when users is null.
	 */
	public synchronized static void saveUsers(SparseArray<User> users) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null || users == null) {
			return;
		}
		// The transaction is marked successful only after the loop, so if any replace throws,
		// endTransaction rolls back every row of the batch.
		db.beginTransaction();
		try {
			for (int i = 0; i < users.size(); i++) {
				User user = users.valueAt(i);
				ContentValues values = new ContentValues();
				values.put("uid", user.getUid());
				values.put("nickname", user.getNickname());
				values.put("avatar", user.getAvatar());
				values.put("sex", user.getSex());
				values.put("plusV", user.getPlusV());
				values.put("remark", user.getRemark());
				values.put("manifesto", user.getManifesto());
				values.put("pendantUrl", user.getPendant());
				values.put("relation", user.getRelation());
				values.put("type", user.getType());
				// With the uid already present, replace deletes the old row and inserts the new
				// one. Columns not put here, such as other, go back to their defaults.
				db.replace(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Typed setters pass ints, which box to Integer and are stored as integers. Anything else is
	 * cast to String. For example, updateAvatar(5, null) stores NULL in avatar for uid 5.
	 */
	private synchronized static void update(int uid, String column, Object value) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null) {
			return;
		}
		ContentValues values = new ContentValues();
		if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else {
			values.put(column, (String) value);
		}
		// No row changes when the uid is not stored.
		db.update(TABLE, values, "uid = ?", new String[] { String.valueOf(uid) });
	}

}
