/*
 * Opens the per-account SQLite database and implements DatabaseOperator over it. Every read and
 * write goes through getWritableDatabase2, which caches a single SQLiteDatabase in the database
 * field. The file name comes from DatabaseSchema.DB_NAME at construction, with schema version 52.
 * Creation builds tables through DatabaseSchema.createTables, while both upgrade and downgrade
 * hand off to onResetTables. close releases the cached handle, so the next operation opens the
 * database again.
 */
package com.zallarix.ccplayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper implements DatabaseOperator {

	/**
	 * Cached open handle: null until first use or after close, and also set directly by the
	 * create, upgrade and downgrade callbacks.
	 */
	private SQLiteDatabase database;

	DatabaseHelper() {
		// DatabaseSchema.DB_NAME must already hold this account's name, because the file name is
		// fixed here; a stored version other than 52 leads SQLiteOpenHelper to run onUpgrade or
		// onDowngrade when the database opens.
		super(AppContext.getInstance(), DatabaseSchema.DB_NAME, null, 52);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		database = db;
		if (LogUtil.isDebug()) {
			LogUtil.logInfo("数据库~创建表", "onCreate");
		}
		DatabaseSchema.createTables(db);
		if (LogUtil.isDebug()) {
			LogUtil.logDebug("DBHelper", "AppManager onCreateTables");
		}
	}

	@Override
	public void execSql(String sql) {
		SQLiteDatabase db = getWritableDatabase2();
		db.execSQL(sql);
	}

	@Override
	public void insert2(String table, ContentValues values) {
		SQLiteDatabase database = getWritableDatabase2();
		database.insert(table, null, values);
	}

	@Override
	public void replace2(String table, ContentValues values) {
		SQLiteDatabase database = getWritableDatabase2();
		database.replace(table, null, values);
	}

	@Override
	public Cursor query2(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		// Reads also use the writable handle, so a query is enough to open, create or upgrade the
		// database.
		SQLiteDatabase database = getWritableDatabase2();
		return database.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
	}

	@Override
	public Cursor rawQuery2(String sql) {
		SQLiteDatabase database = getWritableDatabase2();
		return database.rawQuery(sql, null);
	}

	@Override
	public void update2(String table, ContentValues values, String whereClause) {
		SQLiteDatabase database = getWritableDatabase2();
		database.update(table, values, whereClause, null);
	}

	@Override
	public void delete2(String table, String whereClause) {
		SQLiteDatabase database = getWritableDatabase2();
		database.delete(table, whereClause, null);
	}

	@Override
	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase2() {
		// Lazy open: the first call after construction or after close goes through
		// getWritableDatabase, which can trigger onCreate, onUpgrade or onDowngrade before
		// returning.
		if (database == null) {
			database = getWritableDatabase();
		}
		return database;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		database = db;
		// Upgrades and downgrades are handled by the same reset call, so table handling for both
		// directions lives in DatabaseSchema.
		DatabaseSchema.instance.onResetTables(db, oldVersion, newVersion);
		if (LogUtil.isDebug()) {
			LogUtil.logInfo("DBHelper", "AppManager oldVersion = " + oldVersion
					+ " newVersion=" + newVersion);
		}

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		database = db;
		DatabaseSchema.instance.onResetTables(db, oldVersion, newVersion);
		if (LogUtil.isDebug()) {
			LogUtil.logInfo("DBHelper", "AppManager  onDowngrade oldVersion = "
					+ oldVersion + " newVersion=" + newVersion);
		}
	}

}
