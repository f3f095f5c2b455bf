package com.zallarix.ccplayer.servicemodules.db;

import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.servicemodules.dao.GroupArmyNoteDao;
import com.zallarix.ccplayer.servicemodules.dao.GroupDao;
import com.zallarix.ccplayer.servicemodules.dao.GroupMemberDao;

/**
 * The chat groups and guilds (table groups), their members (table groupmember) and the guild
 * notices (table grouparmynote).
 */
public class GroupTable {

	public static void createTable(SQLiteDatabase db) {
		GroupDao.createTable(db);
		GroupMemberDao.createTable(db);
		GroupArmyNoteDao.createTable(db);
	}

}
