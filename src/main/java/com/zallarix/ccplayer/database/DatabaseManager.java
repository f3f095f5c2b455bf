/*
 * Holds one shared DatabaseOperator built lazily from Model's current account id, checked both
 * outside and inside a lock. An id of -1 yields a NullDatabaseOperator. That placeholder is
 * rebuilt on every getInstance call, so a later valid id gets a real DatabaseHelper. closeDatabase
 * drops the instance so that the next account opens its own file.
 */
package com.zallarix.ccplayer.database;

import android.database.Cursor;

import com.zallarix.ccplayer.base.Model;
import com.zallarix.util.LogUtil;

public class DatabaseManager {

	private static DatabaseOperator instance;

	public static DatabaseOperator getInstance() {
		if (instance == null || instance instanceof NullDatabaseOperator) {
			synchronized (DatabaseManager.class) {
				if (instance == null
						|| instance instanceof NullDatabaseOperator) {
					// Example: account id 1234 gives the file 1234.db; the name is set before the
					// helper is built because the helper's constructor reads it.
					DatabaseSchema.DB_NAME = Model.getAccountId() + ".db";
					if (Model.getAccountId() == -1) {
						instance = new NullDatabaseOperator();
					} else {
						instance = new DatabaseHelper();
					}
					if (LogUtil.isDebug()) {
						LogUtil.logInfo("database", "重新创建数据库 : "
								+ DatabaseSchema.DB_NAME + " db = " + instance);
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Opens the current account's database, creating or upgrading its tables.
	 */
	public static void open() {
		getInstance().getWritableDatabase2();
	}

	/**
	 * 关闭数据库游标
	 */
	public static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * 关闭数据库
	 */
	public static void closeDatabase() {
		if (LogUtil.isDebug()) {
			LogUtil.logWarn("database", "换用户时销毁数据库 db = " + instance);
		}
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

}
