/*
 * Stores guild notices keyed by note_id and reads them back one at a time or per guild. The schema
 * is declared once as a column list in the static block and turned into the create statement by
 * TableSchema.build. fromCursor maps a row back by column name, so a column added to the list must
 * also be written in saveNote and read in fromCursor.
 */
package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.ColumnDef;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.database.TableSchema;
import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyNote;

import java.util.ArrayList;

/**
 * The notices of the guilds, one row per notice id.
 */
public class GroupArmyNoteDao {

	private static final String TABLE = "grouparmynote";

	/**
	 * Filled once by the static block when the class loads, so it is complete before createTable
	 * reads it.
	 */
	private static ArrayList<ColumnDef> columns = new ArrayList<ColumnDef>();
	static {
		// The UNIQUE constraint on note_id is what makes saveNote's replace overwrite the stored
		// note instead of adding a second one.
		columns.add(new ColumnDef("note_id", "Integer", "UNIQUE"));
		columns.add(new ColumnDef("create_time", "Integer", null));
		columns.add(new ColumnDef("notice", "text", null));
		columns.add(new ColumnDef("unread", "Integer", "default 0"));
		columns.add(new ColumnDef("total", "Integer", "default 0"));
		columns.add(new ColumnDef("uid", "Integer", null));
		columns.add(new ColumnDef("gid", "Integer", null));
		columns.add(new ColumnDef("other", "text", null));
		columns.add(new ColumnDef("read", "Integer", "default 0"));
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL(TableSchema.build(TABLE, columns));
	}

	/**
	 * Inserts the note, or replaces the stored one with the same note id.
	 */
	public synchronized static void saveNote(GroupArmyNote note) {
		ContentValues values = new ContentValues();
		values.put("note_id", note.note_id);
		values.put("create_time", note.create_time);
		values.put("notice", note.notice);
		values.put("unread", note.unread);
		values.put("total", note.total);
		values.put("uid", note.uid);
		values.put("gid", note.gid);
		values.put("other", note.other);
		values.put("read", note.read);
		DatabaseManager.getInstance().replace2(TABLE, values);
	}

	/**
	 * Null when no note has this id.
	 */
	public static GroupArmyNote getNote(int noteId) {
		GroupArmyNote note = null;
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, null, "note_id = ?",
				new String[] { String.valueOf(noteId) }, null, null, null, "1");
		if (cursor != null && cursor.moveToNext()) {
			note = fromCursor(cursor);
		}
		DatabaseManager.closeCursor(cursor);
		return note;
	}

	/**
	 * The notices of one guild, newest first.
	 */
	public static ArrayList<GroupArmyNote> getNotes(int gid) {
		ArrayList<GroupArmyNote> notes = new ArrayList<GroupArmyNote>();
		Cursor cursor = DatabaseManager.getInstance().query2(TABLE, null, "gid = ?",
				new String[] { String.valueOf(gid) }, null, null, "create_time desc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				notes.add(fromCursor(cursor));
			}
		}
		DatabaseManager.closeCursor(cursor);
		return notes;
	}

	private static GroupArmyNote fromCursor(Cursor cursor) {
		// Columns are read by name, so the order of the query's columns does not matter. The
		// constructor takes note_id, create_time, notice, uid and gid, and the other fields are
		// set afterwards.
		GroupArmyNote note = new GroupArmyNote(cursor.getInt(cursor.getColumnIndex("note_id")),
				cursor.getInt(cursor.getColumnIndex("create_time")),
				cursor.getString(cursor.getColumnIndex("notice")),
				cursor.getInt(cursor.getColumnIndex("uid")),
				cursor.getInt(cursor.getColumnIndex("gid")));
		note.unread = cursor.getInt(cursor.getColumnIndex("unread"));
		note.total = cursor.getInt(cursor.getColumnIndex("total"));
		note.other = cursor.getString(cursor.getColumnIndex("other"));
		note.read = cursor.getInt(cursor.getColumnIndex("read"));
		return note;
	}

}
