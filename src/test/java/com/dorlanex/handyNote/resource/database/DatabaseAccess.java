/*
 * Checks that ResourceDatabase reports a failed table creation and retries it at the next Instance
 * call. It also checks that executeAsATransaction commits a Runnable that returns and rolls back
 * one that throws, passing the exception on. The class sits in the database package so it can
 * reach the protected transaction call.
 */
package com.dorlanex.handyNote.resource.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/** Reaches the database's protected transaction call, as the package's own code does. */
public class DatabaseAccess {

	public static void check() {
		// Pre-creates the database file with an index named rs_document. SQLite tables and indexes
		// share one namespace, so creating the table rs_document then fails.
		SQLiteDatabase file = RuntimeEnvironment.getApplication().openOrCreateDatabase(SQLiteResourceDatabase.DATABASE_NAME, 0, null);
		file.execSQL("CREATE TABLE other (a TEXT)");
		file.execSQL("CREATE INDEX rs_document ON other (a)");
		file.close();
		try {
			ResourceDatabase.Instance();
			fail("a table that cannot be created is reported");
		} catch (SQLException e) {
		}
		// After the failure the version stays 0, so the schema is set up again at the next
		// Instance call.
		assertEquals("and tried again at the next start", 0, SQLiteResourceDatabase.myDatabase.getVersion());
		// Dropping the clashing index is what lets the second Instance call create the table.
		SQLiteResourceDatabase.myDatabase.execSQL("DROP INDEX rs_document");

		ResourceDatabase db = ResourceDatabase.Instance();
		// A successful setup leaves version 1.
		assertEquals(1, SQLiteResourceDatabase.myDatabase.getVersion());
		db.executeAsATransaction(new Runnable() {
			public void run() {
				SQLiteResourceDatabase.myDatabase.execSQL("INSERT INTO rs_document (id, name) VALUES (?, ?)", new Object[] { "1", "kept" });
			}
		});
		try {
			// The insert of "2" is inside the failing transaction and must be rolled back, while
			// the exception still reaches the caller.
			db.executeAsATransaction(new Runnable() {
				public void run() {
					SQLiteResourceDatabase.myDatabase.execSQL("INSERT INTO rs_document (id, name) VALUES (?, ?)", new Object[] { "2", "undone" });
					throw new IllegalStateException("fails");
				}
			});
			fail("the caller hears of a failed transaction");
		} catch (IllegalStateException e) {
		}
		Cursor c = SQLiteResourceDatabase.myDatabase.rawQuery("SELECT name FROM rs_document", null);
		// Only the committed row "kept" remains.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("kept", c.getString(0));
		c.close();
	}
}
