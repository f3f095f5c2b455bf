/*
 * Creates the photo wall table and reads one picture back from it. The row is keyed by picture id,
 * and getPhotoWall copies each column into a new PhotoWall, or returns null when no row matches.
 */
package com.zallarix.ccplayer.servicemodules.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;

/**
 * The photo wall pictures kept on the device (table photowall), by picture id.
 */
public class PhotoWallDao {

	public static final String TABLE = "photowall";

	public static void createTable(SQLiteDatabase db) {
		// Unset columns take their defaults: sex 2, and isOrigin, favorCount and favor 0. Whether
		// the picture is liked is stored as an integer flag.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id Integer PRIMARY KEY, uid Integer,"
				+ " nickname text, avatar text, sex Integer default 2, content text, bigWidth Integer,"
				+ " bigHeight Integer, isOrigin Integer default 0, favorCount Integer default 0,"
				+ " favor Integer default 0)");
	}

	/**
	 * The stored picture with the id, or null.
	 */
	public static PhotoWall getPhotoWall(int id) {
		PhotoWall wall = null;
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, null, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null, "1");
		// When the cursor is null or no row matches, wall stays null, so callers get null.
		if (cursor != null && cursor.moveToFirst()) {
			wall = new PhotoWall();
			// The id comes from the argument, which equals the row's id because the query selected
			// on it.
			wall.setId(id);
			wall.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
			wall.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			wall.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
			wall.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			wall.setContent(cursor.getString(cursor.getColumnIndex("content")));
			wall.setBigWidth(cursor.getInt(cursor.getColumnIndex("bigWidth")));
			wall.setBigHeight(cursor.getInt(cursor.getColumnIndex("bigHeight")));
			wall.setIsOrigin(cursor.getInt(cursor.getColumnIndex("isOrigin")));
			wall.setFavorCount(cursor.getInt(cursor.getColumnIndex("favorCount")));
			// Only 1 counts as liked: the default 0, or any other value such as 2, gives false.
			wall.setFavor(cursor.getInt(cursor.getColumnIndex("favor")) == 1);
		}
		DatabaseManager.closeCursor(cursor);
		return wall;
	}

}
