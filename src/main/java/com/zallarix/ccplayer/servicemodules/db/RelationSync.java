package com.zallarix.ccplayer.servicemodules.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;

/**
 * The users the account has met (table user): friends, followed users and chat partners, with
 * the profile fields the chat and notification screens show.
 */
public class RelationSync {

	public static final String TABLE = "user";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uid Integer PRIMARY KEY, nickname text,"
				+ " avatar text, sex Integer default 2, plusV Integer default 0, remark text, manifesto text,"
				+ " pendantUrl text, relation Integer default 0, type Integer default 0, other text)");
	}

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
		db.update(TABLE, values, "uid = ?", new String[] { String.valueOf(uid) });
	}

}
