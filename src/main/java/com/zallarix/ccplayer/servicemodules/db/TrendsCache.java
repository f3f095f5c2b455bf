package com.zallarix.ccplayer.servicemodules.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.trends.models.Trends;
import com.zallarix.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The trends written on this device (table trendscache), each kept whole by its id with its send
 * status, so the ones still being sent show in the list until the server has them.
 */
public class TrendsCache {

	public static final String TABLE = "trendscache";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (id Integer PRIMARY KEY, sendStatus Integer default 0, time Integer, data blob)");
	}

	/**
	 * Stores the trends under its id, replacing what the id held.
	 */
	public synchronized static void save(Trends trends) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null || trends == null) {
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(trends);
			out.close();
			ContentValues values = new ContentValues();
			values.put("id", trends.getId());
			values.put("sendStatus", trends.getSendStatus());
			values.put("time", trends.getTime());
			values.put("data", bytes.toByteArray());
			db.replace(TABLE, null, values);
		} catch (IOException e) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable("TrendsCache", e);
			}
		}
	}

	public synchronized static void delete(int id) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db != null) {
			db.delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
		}
	}

	/**
	 * The stored trends still being sent, newest first.
	 */
	public static ArrayList<Trends> getPendingList() {
		ArrayList<Trends> list = new ArrayList<Trends>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, new String[] { "data" }, "sendStatus = ?",
				new String[] { String.valueOf(Trends.SEND_STATUS_SENDING) }, null, null, "time desc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				try {
					ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
					list.add((Trends) in.readObject());
					in.close();
				} catch (Exception e) {
					if (LogUtil.isLoggable()) {
						LogUtil.logThrowable("TrendsCache", e);
					}
				}
			}
		}
		DatabaseManager.closeCursor(cursor);
		return list;
	}

}
