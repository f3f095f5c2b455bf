package com.zallarix.ccplayer.servicemodules.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;

/**
 * The friends of the account (table goodfriend), as the chat socket's friend list sends them.
 */
public class GoodFriendStore {

	public static final String TABLE = "goodfriend";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uid Integer PRIMARY KEY, remark text, chat Integer default 0, top Integer default 0, createtime Integer, stamp text default '0', other text)");
	}

	/**
	 * Stores the friends, one row per uid, replacing the rows they had; nothing when friends is
	 * null.
	 */
	public synchronized static void saveGoodFriends(SparseArray<GoodFriend> friends) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null || friends == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (int i = 0; i < friends.size(); i++) {
				GoodFriend friend = friends.valueAt(i);
				ContentValues values = new ContentValues();
				values.put("uid", friend.getUid());
				values.put("remark", friend.getRemark());
				values.put("createtime", friend.getCreatetime());
				values.put("stamp", friend.getStamp());
				db.replace(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

}
