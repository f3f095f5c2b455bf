/*
 * No-op DatabaseOperator that DatabaseManager installs while the account id is -1. Writes and
 * close do nothing, and both query methods and getWritableDatabase2 return null.
 */
package com.zallarix.ccplayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class NullDatabaseOperator implements DatabaseOperator {

	@Override
	public void execSql(String sql) {
	}

	@Override
	public void insert2(String table, ContentValues values) {
	}

	@Override
	public void replace2(String table, ContentValues values) {
	}

	@Override
	public Cursor query2(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		// Callers must null-check query results; DatabaseManager.closeCursor already accepts a
		// null cursor.
		return null;
	}

	@Override
	public Cursor rawQuery2(String sql) {
		return null;
	}

	@Override
	public void update2(String table, ContentValues values, String whereClause) {
	}

	@Override
	public void delete2(String table, String whereClause) {
	}

	@Override
	public void close() {
	}

	@Override
	public SQLiteDatabase getWritableDatabase2() {
		// DatabaseManager.open goes through here too and gets null, so opening does nothing until
		// a real account id is present.
		return null;
	}

}
