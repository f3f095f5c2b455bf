package com.zallarix.ccplayer.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Adds columns to an existing table during an upgrade. A column the table already has is skipped,
 * so a step may run again without failing.
 */
public class TableHelper {

	public static void addColumns(SQLiteDatabase db, String table, ColumnDef[] columns) {
		addColumnsWithConstraint(db, table, columns, null);
	}

	public static void addColumnsWithConstraint(SQLiteDatabase db, String table, ColumnDef[] columns,
			String constraint) {
		Set<String> existing = getColumnNames(db, table);
		for (ColumnDef column : columns) {
			if (existing.contains(column.name)) {
				continue;
			}
			String sql = "ALTER TABLE " + table + " ADD COLUMN " + column.toSql();
			if (constraint != null) {
				sql += " " + constraint;
			}
			db.execSQL(sql);
		}
	}

	private static Set<String> getColumnNames(SQLiteDatabase db, String table) {
		Set<String> names = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		} finally {
			cursor.close();
		}
		return names;
	}

}
