package com.zallarix.ccplayer.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A table built from its column list, as the DAOs build theirs, and then upgraded by adding a
 * column with a default, as AppManager's upgrade steps do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TableSchemaTest {

	@Test
	public void aTableBuiltFromItsColumnsTakesAnUpgradeColumnWithItsDefault() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		List<ColumnDef> columns = new ArrayList<ColumnDef>();
		columns.add(new ColumnDef("uid", "Integer", "UNIQUE"));
		columns.add(new ColumnDef("stamp", "text", "default '0'"));
		db.execSQL(TableSchema.build("user", columns));

		ContentValues values = new ContentValues();
		values.put("uid", 7);
		db.insert("user", null, values);
		values.put("stamp", "1");
		// The UNIQUE uid makes a second row of the same user replace the first.
		db.replace("user", null, values);

		ColumnDef[] added = { new ColumnDef("type", "Integer") };
		TableHelper.addColumnsWithConstraint(db, "user", added, "default 0");
		// A step that runs again finds the column and adds nothing.
		TableHelper.addColumnsWithConstraint(db, "user", added, "default 0");

		Cursor cursor = db.rawQuery("select uid, stamp, type from user", null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(7, cursor.getInt(0));
		assertEquals("1", cursor.getString(1));
		assertEquals(0, cursor.getInt(2));
		cursor.close();
		db.close();
	}

}
