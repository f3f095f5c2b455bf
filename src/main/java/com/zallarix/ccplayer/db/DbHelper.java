package com.zallarix.ccplayer.db;

import com.zallarix.ccplayer.database.DatabaseManager;

/**
 * The name some files use for com.zallarix.ccplayer.database.DatabaseManager, the database of the
 * current account; the methods are that class's.
 */
public final class DbHelper extends com.zallarix.ccplayer.database.DatabaseManager {

	private DbHelper() {
	}

}
