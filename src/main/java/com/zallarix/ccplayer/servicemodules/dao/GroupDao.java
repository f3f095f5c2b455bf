/*
 * Stores and reads chat groups in the SQLite table "groups" for the current account, mapping each
 * Group model to and from table rows. A static column list defines the schema, which createTable
 * runs once, and two value builders feed the replace-based insert and update. Reads go through
 * fromCursor, which for type 1 groups also builds a display name from member nicknames via
 * GroupMemberDao and UserCache. Most queries filter by AccountUtils.accountStamp, and many
 * single-field setters issue direct UPDATE statements keyed by gid. Only deleteById, insert,
 * update and getAllGroupIds are synchronized on the class.
 */
package com.zallarix.ccplayer.servicemodules.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.database.ColumnDef;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.database.TableSchema;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.util.Logger2;
import com.zallarix.util.PinyinUtil;

import java.util.ArrayList;

public class GroupDao {
	/**
	 * Column definitions in table order, filled once by the static block below; gid is UNIQUE, so
	 * each group id has at most one row.
	 */
	private static ArrayList<ColumnDef> columns = new ArrayList<ColumnDef>();
	static {
		columns.add(new ColumnDef("gid", "Integer", "UNIQUE"));
		columns.add(new ColumnDef("name", "text", null));
		columns.add(new ColumnDef("icon", "text", null));
		columns.add(new ColumnDef("type", "Integer", "default -1"));
		columns.add(new ColumnDef("note", "text", null));
		columns.add(new ColumnDef("iconid", "Integer", null));
		columns.add(new ColumnDef("iconfile", "text", null));
		columns.add(new ColumnDef("createtime", "Integer", null));
		columns.add(new ColumnDef("intro", "text", null));
		columns.add(new ColumnDef("max_num", "Integer", null));
		columns.add(new ColumnDef("total", "Integer", null));
		columns.add(new ColumnDef("chat", "Integer", null));
		columns.add(new ColumnDef("hold", "Integer", null));
		columns.add(new ColumnDef("ispub", "Integer", null));
		columns.add(new ColumnDef("validate", "Integer", null));
		columns.add(new ColumnDef("stamp", "text", "default '0'"));
		columns.add(new ColumnDef("tag", "Integer", null));
		columns.add(new ColumnDef("other", "text", null));
		columns.add(new ColumnDef("top", "Integer", null)); //是否置顶
		columns.add(new ColumnDef("owner", "Integer", null)); //群主 id

		columns.add(new ColumnDef("updatetime", "Integer", null));
		columns.add(new ColumnDef("schematime", "Integer", null));
	}
	
	/**
	 * Built at class initialization, after the static block has filled columns; moving this above
	 * that block would build the table from an empty list.
	 */
	private static final String createSql = TableSchema.build("groups", GroupDao.columns);
	
	/**
	 * Supplies only part of the columns: note, iconid, createtime, max_num, ispub, validate and
	 * other are left out, so insert never writes them while update does.
	 */
	private static ContentValues buildValues(Group group) {
		ContentValues map = new ContentValues();
		map.put("gid", group.gid);
		map.put("name", group.name);
		map.put("iconfile", group.iconfile);
		map.put("icon", group.icon);
		map.put("type", group.type);
		map.put("total", group.total);
		map.put("chat", group.chat);
		map.put("hold", group.hold);
		map.put("tag", group.tag);
		map.put("intro", group.intro);

		map.put("stamp", group.stamp);
		map.put("top", group.top);
		map.put("owner", group.owner);
		map.put("updatetime", group.updatetime);
		map.put("schematime", group.schematime);
		return map;
	}
	
	private static ContentValues buildFullValues(Group group) {
		ContentValues map = new ContentValues();
		map.put("gid", group.gid);
		map.put("name", group.name);
		map.put("icon", group.icon);
		map.put("type", group.type);
		map.put("note", group.note);
		map.put("iconid", group.iconid);
		map.put("iconfile", group.iconfile);
		map.put("createtime", group.createtime);
		map.put("intro", group.intro);
		map.put("max_num", group.max_num);
		map.put("total", group.total);
		map.put("chat", group.chat);
		map.put("hold", group.hold);
		map.put("stamp", group.stamp);
		map.put("ispub", group.ispub);
		map.put("validate", group.validate);
		map.put("tag", group.tag);
		map.put("intro", group.intro);
		map.put("other", group.other);
		map.put("top", group.top);
		map.put("owner", group.owner);
		map.put("updatetime", group.updatetime);
		map.put("schematime", group.schematime);
		return map;
	}

	/**
	 * Reads one row at the cursor's current position; the caller must have moved the cursor onto a
	 * row first.
	 */
	private static Group fromCursor(Cursor cursor) {
		Group group = new Group();
		group.gid = cursor.getInt(cursor.getColumnIndex("gid"));
		group.name = cursor.getString(cursor.getColumnIndex("name"));
		group.icon = cursor.getString(cursor.getColumnIndex("icon"));
		group.iconfile = cursor.getString(cursor.getColumnIndex("iconfile"));
		group.type = cursor.getInt(cursor.getColumnIndex("type"));
		group.total = cursor.getInt(cursor.getColumnIndex("total"));
		group.chat = cursor.getInt(cursor.getColumnIndex("chat"));
		group.hold = cursor.getInt(cursor.getColumnIndex("hold"));
		group.max_num = cursor.getInt(cursor.getColumnIndex("max_num"));
		group.stamp = cursor.getString(cursor.getColumnIndex("stamp"));
		// alpha is the initial of the name's pinyin, and alphabet is 1 only when that initial is
		// "#", otherwise 0.
		String pinyin = PinyinUtil.toPinyin(group.name);
		group.alpha = PinyinUtil.getInitial(pinyin);
		group.alphabet = group.alpha.equals ( "#" ) ? 1 : 0;

		group.tag = cursor.getInt(cursor.getColumnIndex("tag"));
		group.intro = cursor.getString(cursor.getColumnIndex("intro"));
		// Only type 1 groups get a member-based name and a top value; for other types anotherName
		// and top keep whatever Group's defaults are.
		if (group.type == 1) {
			ArrayList<GroupMember> members = GroupMemberDao.getMembers(group.gid);
			SparseArray<User> userMap = UserCache.getInstance().getUsers();
			StringBuilder builder = new StringBuilder();
			int membersCount = members.size();
			// Each call runs a member query, so reading many type 1 groups costs one extra lookup
			// per group.
			for(int i = 0; i < membersCount;i++) {
				User user = userMap.get(members.get(i).uid);
				if (user != null) {
					builder.append(user.getNickname());
					// Worked trace: with 3 members all cached the result is "a,b,c"; with 10
					// members the loop appends names for i = 0 to 7 and stops after i = 7, giving
					// eight names that end with a comma. Members missing from the cache add
					// nothing.
					if (i != membersCount-1 || i >= 6)
						builder.append(",");
				}
				if (i > 6)
					break;
			}
			group.anotherName = builder.toString();
			group.top = cursor.getInt(cursor.getColumnIndex("top"));
		}

		group.owner = cursor.getInt(cursor.getColumnIndex("owner"));
		group.updatetime = cursor.getInt(cursor.getColumnIndex("updatetime"));
		group.schematime = cursor.getInt(cursor.getColumnIndex("schematime"));
		return group;
	}
	
	/**
	 * The id is concatenated into the where clause, so all rows with that gid are removed.
	 */
	public synchronized static void deleteById(int id) {
		final String whereClause = "gid=" + id;
		DatabaseManager.getInstance().delete2("groups", whereClause);
	}
	
	/**
	 * Writes through replace2 with the partial value set from buildValues.
	 */
	public synchronized static void insert(Group group) {
		ContentValues cv = buildValues(group);
		DatabaseManager.getInstance().replace2("groups", cv);
	}
	
	/**
	 * Same as insert but with every column from buildFullValues.
	 */
	public synchronized static void update(Group group) {
		ContentValues cv = buildFullValues(group);
		DatabaseManager.getInstance().replace2("groups", cv);
	}
	
	/**
	 * Returns the account's group ids in ascending order joined by ".", e.g. ids 3, 7 and 12 give
	 * "3.7.12"; with no rows or a null cursor it returns "".
	 */
	public synchronized static String getAllGroupIds() {
		StringBuilder sb = new StringBuilder();
		String sql = "select " + "gid"  + " from " + "groups" 
				+ " where " + "stamp" + " = " + AccountUtils.accountStamp+ 
				" order by " + "gid" + " asc";
		Cursor cursor = DatabaseManager.getInstance().rawQuery2(sql);
		if(cursor != null) {
			while (cursor.moveToNext()) {
				sb.append(cursor.getInt(0)).append(".");
			}
			if (sb.length() > 0) {
				// Drops the trailing "." left by the loop.
				sb.deleteCharAt(sb.length() - 1);
			}
		}

		DatabaseManager.closeCursor(cursor);

		if (Logger2.isDebug()) {
			Logger2.d("所有群组", sb.toString());
		}
		return sb.toString();
	}
	
	/**
	 * Looks up by gid alone with no stamp filter; returns null when no row matches or the cursor
	 * is null.
	 */
	public static Group getById(int id) {
		String sql = "select * from groups where gid = " +id;
		Group group = null;
		Cursor cursor = DatabaseManager.getInstance().rawQuery2(sql);
		if(cursor != null && cursor.moveToNext()) {
			group = fromCursor(cursor);
		}
		
		DatabaseManager.closeCursor(cursor);
		return group;
	}
	
	private static Cursor queryByRange (int hold, SearchGroupRangeEnum range) {

		// " 1 = 1 " is an always-true base so every added condition can begin with "and".
		String selection = " 1 = 1 ";
		String[] selectionArgs = null;
		// GROUP_ALL filters by account stamp only, ignoring hold and type.
		if (range.compareTo(SearchGroupRangeEnum.GROUP_ALL) == 0) {
			selection += " and stamp = ? ";
			selectionArgs = new String[] {
					String.valueOf(AccountUtils.accountStamp),
			};
		} else {
			// When hold equals the account's own hold, ORDINARY (type 1) and GAME (type 0) also
			// require hold to match; SENIOR (type 2) never filters on hold.
			if (hold == AccountUtils.accountHold) {
				if (range.compareTo(SearchGroupRangeEnum.GROUP_ORDINARY) == 0) {
					selection += " and type = ? " +" and hold = ? " + " and stamp = ? ";
					selectionArgs = new String[] {
							String.valueOf(1),
							String.valueOf(AccountUtils.accountHold),
							String.valueOf(AccountUtils.accountStamp),
					};
				} else if (range.compareTo(SearchGroupRangeEnum.GROUP_SENIOR) == 0) {
					selection += " and type = ? "  + " and stamp = ? ";
					selectionArgs = new String[] {
							String.valueOf(2),
							String.valueOf(AccountUtils.accountStamp),
					};
				} else if (range.compareTo(SearchGroupRangeEnum.GROUP_GAME) == 0 ){
					selection += " and type = ? " + " and hold = ? " + " and stamp = ? ";
					selectionArgs = new String[] {
							String.valueOf(0),
							String.valueOf(AccountUtils.accountHold),
							String.valueOf(AccountUtils.accountStamp),
					};
				}
			} else {
				// For any other hold value each range filters by type and stamp only, so the hold
				// argument matters only through the comparison above.
				if (range.compareTo(SearchGroupRangeEnum.GROUP_ORDINARY) == 0) {
					selection += " and type = ? "  + " and stamp = ? ";
					selectionArgs = new String[] {
							String.valueOf(1),
							String.valueOf(AccountUtils.accountStamp),
					};
				} else if (range.compareTo(SearchGroupRangeEnum.GROUP_SENIOR) == 0) {
					selection += " and type = ? "  + " and stamp = ? ";
					selectionArgs = new String[] {
							String.valueOf(2),
							String.valueOf(AccountUtils.accountStamp),
					};
				} else if (range.compareTo(SearchGroupRangeEnum.GROUP_GAME) == 0 ){
					selection += " and type = ? "  + " and stamp = ? ";
					selectionArgs = new String[] {
							String.valueOf(0),
							String.valueOf(AccountUtils.accountStamp),
					};
				}
			}
		}

		return DatabaseManager.getInstance().query2("groups",
				null,
				selection,
				selectionArgs,
				null, null, null, null);
	}

	/**
	 * Results are keyed by gid, so a later row with the same gid would replace an earlier one in
	 * the map; returns an empty map when the query gives no cursor.
	 */
	public static SparseArray<Group> getGroupsByRange (int hold,SearchGroupRangeEnum range) {
		SparseArray<Group> groupMap = new SparseArray<Group>();
		Cursor cursor = queryByRange(hold, range);
		if(cursor != null) {
			while(cursor.moveToNext()) {
				Group group = fromCursor(cursor);
				groupMap.put(group.gid, group);
			}
			DatabaseManager.closeCursor(cursor);
		}
		return groupMap;
	}

	/**
	 * Ranges accepted by getGroupsByRange; see queryByRange for the type and hold filter each one
	 * selects.
	 */
	public enum SearchGroupRangeEnum {

		GROUP_ALL,
		GROUP_ORDINARY,
		GROUP_SENIOR,
		GROUP_GAME,

	}

	public static void updateTotal(int total, int gid) {
		String sql = " update " + "groups" + " set "
				+ "total" + "=" + total
				+ " where " + "gid" + " = " + gid;
		DatabaseManager.getInstance().execSql(sql);
	}
	
	/**
	 * Sets stamp to the text '1' for that group; the column default is '0'.
	 */
	public static void updateStamp(int  gid) {
		String sql = " update " + "groups" + " set "
				+ "stamp" + "= \'" + String.valueOf(1) + "\'"
				+ " where " + "gid" + " = " + gid;
		DatabaseManager.getInstance().execSql(sql);
	}

	/**
	 * Text is embedded as a single-quoted SQL literal, so any single quote in it is doubled first.
	 */
	public static void updateIntro(String intro, int groupid) {
		// quotes are doubled so the value stays inside the SQL literal
		String safeIntro = intro == null ? null : intro.replace("'", "''");
		String sql = " update " + "groups" + " set "  + "intro" + "=\'" + safeIntro + "\'" + " where " + "gid" + " = " + groupid;
		DatabaseManager.getInstance().execSql(sql);
	}
	public static void updateIconfile(String iconfile, int groupid) {
		// quotes are doubled so the value stays inside the SQL literal
		String safeIconfile = iconfile == null ? null : iconfile.replace("'", "''");
		String sql = " update " + "groups" + " set "  + "iconfile" + "=\'" + safeIconfile + "\'" + " where " + "gid" + " = " + groupid;
		DatabaseManager.getInstance().execSql(sql);
	}

	/**
	 * Here the value is wrapped in double quotes, so double quotes rather than single quotes are
	 * doubled.
	 */
	public static void updateName(String name, int groupid) {
		// quotes are doubled so the value stays inside the SQL literal
		String safeName = name == null ? null : name.replace("\"", "\"\"");
		String sql = " update " + "groups" + " set "  + "name" + " = \"" + safeName + "\"" + " where " + "gid" + " = " + groupid;
		DatabaseManager.getInstance().execSql(sql);
	}

	public static void updateType(int type, int groupid) {
		String sql = " update " + "groups" + " set "  + "type" + " = " + type + " where " + "gid" + " = " + groupid;
		DatabaseManager.getInstance().execSql(sql);
	}

	/**
	 * Parameter order is groupid then top, unlike updateType and updateTotal, which take the value
	 * first.
	 */
	public static void updateTop(int groupid, int top) {
		String sql = " update " + "groups" + " set "  + "top" + " = " + top + " where " + "gid" + " = " + groupid;
		DatabaseManager.getInstance().execSql(sql);
	}
	
	//创建表
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	/**
	 * Returns without writing for a null or empty map or when no writable database is available.
	 */
	public static void insertAll(SparseArray<Group> groups) {
		if(groups == null || groups.size() == 0) {
			return;
		}
		if(DatabaseManager.getInstance().getWritableDatabase2() == null){
			return;
		}
		
		// All inserts run in one transaction; if any throws before setTransactionSuccessful,
		// endTransaction in the finally block rolls the whole batch back.
		DatabaseManager.getInstance().getWritableDatabase2().beginTransaction();
		try {
			for(int i = 0, size = groups.size(); i < size; ++i) {
				Group group = groups.valueAt(i);
				// Null entries in the map are skipped rather than failing the batch.
				if(group != null){
					insert(group);
				}
				
			}

			DatabaseManager.getInstance().getWritableDatabase2().setTransactionSuccessful();
		} finally {
			DatabaseManager.getInstance().getWritableDatabase2().endTransaction();
		}
	}

	public static void updateChat(int groupid, int count) {
		String sql = " update " + "groups" + " set "
				+ "chat" + " = " + count
				+ " where " + "gid" + " = " + groupid;
		DatabaseManager.getInstance().execSql(sql);
	}
	public static void updateHold(int groupid, int hold) {
		String sql = " update " + "groups" + " set "
				+ "hold" + " = " + hold
				+ " where " + "gid" + " = " + groupid;
		DatabaseManager.getInstance().execSql(sql);
	}

	public static void updateOwner(int groupid, int owner) {
		String sql = " update " + "groups" + " set "
				+ "owner" + " = " + owner
				+ " where " + "gid" + " = " + groupid;
		DatabaseManager.getInstance().execSql(sql);
	}

	/**
	 * Returns every row regardless of account stamp, keyed by gid; initial capacity 10 only sizes
	 * the map and does not limit it.
	 */
	public static SparseArray<Group> getAll() {
		SparseArray<Group> groups = new SparseArray<Group>(10);
		Cursor cursor = DatabaseManager.getInstance().rawQuery2("select * from groups");
		if(cursor != null) {
			while (cursor.moveToNext()) {
				Group group = fromCursor(cursor);
				groups.put(group.gid, group);
			}
		}

		DatabaseManager.closeCursor ( cursor );
		return groups;
	}
}
