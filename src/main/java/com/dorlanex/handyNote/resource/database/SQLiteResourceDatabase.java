/*
 * Opens the app's resource SQLite file in the constructor, keeps the handle in a static field and
 * brings the schema up to date before returning. migrate decides whether any work is needed and
 * runs doDB through a wait dialog. doDB creates the tables in a transaction, compacts the file and
 * stamps version 1, while executeAsATransaction wraps a caller's work in a single
 * commit-or-rollback unit.
 */
package com.dorlanex.handyNote.resource.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlanex.core.dialog.AppBodyDialogManager;
import com.dorlanex.handyNote.resource.ResourceApplication;

public class SQLiteResourceDatabase extends ResourceDatabase {
    private static final String TAG = "SQLiteResourceDatabase";
    public static final String DATABASE_NAME = "AppBodyResource.db";
    /**
     * Static, so every instance shares it; each construction reopens the file and replaces the
     * handle.
     */
    public static SQLiteDatabase myDatabase;

    public SQLiteResourceDatabase() {
        // Opened read-write and created if absent; a new file reports version 0.
        myDatabase = ResourceApplication.Instance().getApplicationContext().openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        Log.i(TAG, "Version: " + myDatabase.getVersion());
        migrate();
    }
    

    @Override
    protected void executeAsATransaction(Runnable actions) {
        SQLiteDatabase db = myDatabase;
        db.beginTransaction();
        // An exception from actions is printed and handed on to the caller; the transaction is
        // then rolled back because it was never marked successful.
        try {
            actions.run();
            // Reached only when actions returned normally; without this call, endTransaction rolls
            // the work back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing a plain Exception compiles here because Runnable.run can only throw
            // unchecked exceptions.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    private void migrate() {
        int version = myDatabase.getVersion();
        // Only a database below version 1 needs work. Version 0 picks the creating message key,
        // and any other lower value picks the updating one.
        if (version < 1) {
            AppBodyDialogManager.Instance().wait(
                    version == 0 ? "creatingxNoteDatabase" : "updatingxNoteDatabase", new Runnable() {
                        @Override
                        public void run() {
                            doDB();
                        }					
			        });
        }
    }

    private void doDB() {
        // The version is read again here because the switch below starts from the schema the file
        // has now.
        int version = myDatabase.getVersion();
        myDatabase.beginTransaction();
        try {
            // With no break, a database at some version would fall through every later case in
            // order; for now only case 0 has work, and default does nothing.
            switch (version) {
                case 0:
                    createTables();
                default:
            }
            
            myDatabase.setTransactionSuccessful();
        } finally {
            myDatabase.endTransaction();
        }
        // VACUUM runs after endTransaction because SQLite refuses it inside an open transaction.
        myDatabase.execSQL("VACUUM");
        // A failed createTables has thrown by now, so the version stays 0 and the next start
        // tries again.
        myDatabase.setVersion(1);
    }

    private void createTables() {
        // IF NOT EXISTS lets a retry run without error if the table is already there. The id is
        // the key, and each row's name must be present and unique.
        myDatabase.execSQL(
        "CREATE TABLE IF NOT EXISTS rs_document("
        + "id TEXT PRIMARY KEY,"
        + "name TEXT UNIQUE NOT NULL,"
        + "tags TEXT,"
        + "password TEXT ,"
        + "noteType INTEGER,"
        + "fileNum INTEGER,"
        + "createTime INTEGER,"
        + "updateTime INTEGER)");
    }
}
