package com.zallarix.ccplayer.database;

/**
 * One column of a table: its name, its SQLite type and an optional constraint such as "UNIQUE" or
 * "default 0".
 */
public class ColumnDef {

	public final String name;
	public final String type;
	public final String constraint;

	public ColumnDef(String name, String type) {
		this(name, type, null);
	}

	public ColumnDef(String name, String type, String constraint) {
		this.name = name;
		this.type = type;
		this.constraint = constraint;
	}

	/**
	 * The column as it stands in CREATE TABLE or ALTER TABLE, e.g. "gid Integer UNIQUE".
	 */
	public String toSql() {
		return constraint == null ? name + " " + type : name + " " + type + " " + constraint;
	}

}
