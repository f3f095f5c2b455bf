package com.zallarix.ccplayer.servicemodules.db;

/**
 * The name some files use for com.zallarix.ccplayer.servicemodules.dao.WhisperDao, the store of
 * the chat messages; the table and methods are that class's.
 */
public final class WhisperDao extends com.zallarix.ccplayer.servicemodules.dao.WhisperDao {

	private WhisperDao() {
	}

}
