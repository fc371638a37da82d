package com.dorlanex.handyNote.resource.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

/** Reaches the database's protected transaction call, as the package's own code does. */
public class DatabaseAccess {

	public static void check() {
		ResourceDatabase db = ResourceDatabase.Instance();
		assertEquals(1, SQLiteResourceDatabase.myDatabase.getVersion());
		db.executeAsATransaction(new Runnable() {
			public void run() {
				SQLiteResourceDatabase.myDatabase.execSQL("INSERT INTO rs_document (id, name) VALUES (?, ?)", new Object[] { "1", "kept" });
			}
		});
		db.executeAsATransaction(new Runnable() {
			public void run() {
				SQLiteResourceDatabase.myDatabase.execSQL("INSERT INTO rs_document (id, name) VALUES (?, ?)", new Object[] { "2", "undone" });
				throw new IllegalStateException("fails");
			}
		});
		Cursor c = SQLiteResourceDatabase.myDatabase.rawQuery("SELECT name FROM rs_document", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("kept", c.getString(0));
		c.close();
	}
}
