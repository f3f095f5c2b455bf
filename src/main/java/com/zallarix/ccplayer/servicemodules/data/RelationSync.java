package com.zallarix.ccplayer.servicemodules.data;

/**
 * The name some files use for com.zallarix.ccplayer.servicemodules.db.RelationSync, the store of
 * the users the account knows; the table and methods are that class's.
 */
public final class RelationSync extends com.zallarix.ccplayer.servicemodules.db.RelationSync {

	private RelationSync() {
	}

}
