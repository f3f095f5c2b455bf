/*
 * Caches chat group members, keyed by the pair of group and user, written in one batch and read
 * back per group in a fixed order. saveMembers writes the whole list in one transaction, so a
 * failure partway leaves none of it stored. getMembers rebuilds each GroupMember field by field
 * from its row.
 */
package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the chat groups, one row per group and user.
 */
public class GroupMemberDao {

	private static final String TABLE = "groupmember";

	public static void createTable(SQLiteDatabase db) {
		// UNIQUE(gid, uid) lets a user belong to many groups but appear only once per group; _id
		// is just a row key, read back into member.id.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id Integer PRIMARY KEY AUTOINCREMENT,"
				+ " gid Integer, uid Integer, member_type Integer default 0, nick text, remark text, icon text,"
				+ " createtime Integer, last_time Integer, member_type_order Integer, other text,"
				+ " stamp text default '0', UNIQUE(gid, uid))");
	}

	/**
	 * Stores the members, replacing a stored row of the same group and user.
	 */
	public synchronized static void saveMembers(List<GroupMember> members) {
		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
		if (db == null || members == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (GroupMember member : members) {
				ContentValues values = new ContentValues();
				values.put("gid", member.gid);
				values.put("uid", member.uid);
				values.put("member_type", member.member_type);
				values.put("nick", member.nick);
				values.put("remark", member.remark);
				values.put("icon", member.icon);
				values.put("createtime", member.createtime);
				values.put("last_time", member.last_time);
				values.put("member_type_order", member.member_type_order);
				values.put("other", member.other);
				values.put("stamp", member.stamp);
				// When gid and uid clash, SQLite's replace deletes the old row and inserts a new
				// one, so that member gets a new _id.
				db.replace(TABLE, null, values);
			}
			// Reached only when every row was written; if the loop throws, endTransaction rolls
			// all of them back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The members of a group, the owner and managers first; empty when there are none.
	 */
	public static ArrayList<GroupMember> getMembers(int gid) {
		ArrayList<GroupMember> members = new ArrayList<GroupMember>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, null, "gid = ?",
				new String[] { String.valueOf(gid) }, null, null, "member_type_order asc, createtime asc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				GroupMember member = new GroupMember();
				member.id = cursor.getInt(cursor.getColumnIndex("_id"));
				member.gid = cursor.getInt(cursor.getColumnIndex("gid"));
				member.uid = cursor.getInt(cursor.getColumnIndex("uid"));
				member.member_type = cursor.getInt(cursor.getColumnIndex("member_type"));
				member.nick = cursor.getString(cursor.getColumnIndex("nick"));
				member.remark = cursor.getString(cursor.getColumnIndex("remark"));
				member.icon = cursor.getString(cursor.getColumnIndex("icon"));
				member.createtime = cursor.getInt(cursor.getColumnIndex("createtime"));
				member.last_time = cursor.getInt(cursor.getColumnIndex("last_time"));
				member.member_type_order = cursor.getInt(cursor.getColumnIndex("member_type_order"));
				member.other = cursor.getString(cursor.getColumnIndex("other"));
				member.stamp = cursor.getString(cursor.getColumnIndex("stamp"));
				members.add(member);
			}
		}
		DatabaseManager.closeCursor(cursor);
		return members;
	}

}
