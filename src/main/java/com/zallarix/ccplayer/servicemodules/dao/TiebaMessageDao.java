package com.zallarix.ccplayer.servicemodules.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.community.models.TiebaMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The community messages (replies, mentions, system notes) received, kept as their JSON. The
 * action codes of one kind share their tens: 20 to 29 are messages, 30 to 39 system messages.
 */
public class TiebaMessageDao {

	private static final String TABLE = "tiebamessage";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (umId Integer PRIMARY KEY, action Integer, time Integer, message text)");
	}

	/**
	 * Up to count messages of the kind of actionCode older than lastId, newest first.
	 */
	public static List<TiebaMessage> getMessages(int lastId, int count, int actionCode) {
		List<TiebaMessage> messages = new ArrayList<TiebaMessage>();
		int kind = actionCode / 10 * 10;
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, new String[] { "message" },
				"umId < ? and action >= ? and action < ?",
				new String[] { String.valueOf(lastId), String.valueOf(kind), String.valueOf(kind + 10) }, null,
				null, "umId desc", String.valueOf(count));
		if (cursor != null) {
			while (cursor.moveToNext()) {
				messages.add(new TiebaMessage(cursor.getString(0)));
			}
		}
		DatabaseManager.closeCursor(cursor);
		return messages;
	}

}
