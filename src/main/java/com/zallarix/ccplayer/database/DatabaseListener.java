package com.zallarix.ccplayer.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Builds the tables of a new database and upgrades an older one. Creating a listener makes it the
 * one DatabaseHelper calls.
 */
public abstract class DatabaseListener {

	public DatabaseListener() {
		DatabaseSchema.instance = this;
	}

	public abstract void onCreateTables(SQLiteDatabase db);

	public abstract void onResetTables(SQLiteDatabase db, int oldVersion, int newVersion);

}
