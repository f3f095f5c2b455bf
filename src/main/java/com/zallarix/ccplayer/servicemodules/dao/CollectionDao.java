package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The account's collected items as the collection screen last showed them (table mycollection),
 * each kept whole in list order, so the next visit shows them before the server answers.
 */
public class CollectionDao {

	public static final String TABLE = "mycollection";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (position Integer PRIMARY KEY, data blob)");
	}

	/**
	 * Replaces the stored items with these, in their order.
	 */
	public synchronized static void saveCollections(List<MyCollection> collections) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null || collections == null) {
			return;
		}
		db.beginTransaction();
		try {
			db.delete(TABLE, null, null);
			for (int i = 0; i < collections.size(); i++) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(collections.get(i));
				out.close();
				ContentValues values = new ContentValues();
				values.put("position", i);
				values.put("data", bytes.toByteArray());
				db.insert(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} catch (IOException e) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable("CollectionDao", e);
			}
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The stored items in their order; empty when none are stored.
	 */
	public static ArrayList<MyCollection> getCollections() {
		ArrayList<MyCollection> collections = new ArrayList<MyCollection>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, new String[] { "data" }, null, null, null,
				null, "position", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				try {
					ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
					collections.add((MyCollection) in.readObject());
					in.close();
				} catch (Exception e) {
					if (LogUtil.isLoggable()) {
						LogUtil.logThrowable("CollectionDao", e);
					}
				}
			}
		}
		DatabaseManager.closeCursor(cursor);
		return collections;
	}

}
