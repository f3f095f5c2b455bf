package com.zallarix.ccplayer.database;

import java.util.List;

/**
 * Builds the CREATE TABLE statement of a table from its columns. Every table also gets an
 * autoincrement "_id" key.
 */
public class TableSchema {

	public static String build(String table, List<ColumnDef> columns) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
				.append(" (_id Integer PRIMARY KEY AUTOINCREMENT");
		for (ColumnDef column : columns) {
			sql.append(", ").append(column.toSql());
		}
		return sql.append(")").toString();
	}

}
