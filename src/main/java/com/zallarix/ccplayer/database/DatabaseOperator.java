/*
 * Database access contract implemented by DatabaseHelper and the no-op NullDatabaseOperator;
 * callers get one from DatabaseManager and must allow for null cursors and a null database from
 * the no-op form.
 */
package com.zallarix.ccplayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface DatabaseOperator {

	void execSql(String sql);

	void insert2(String table, ContentValues values);

	void replace2(String table, ContentValues values);

	Cursor query2(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);

	Cursor rawQuery2(String sql);

	void update2(String table, ContentValues values, String whereClause);

	void delete2(String table, String whereClause);

	void close();

	SQLiteDatabase getWritableDatabase2();

}
