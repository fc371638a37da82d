/*
 * Gives process-wide access to a single resource database, created lazily as the SQLite
 * implementation on the first Instance() call; subclasses supply the transaction handling.
 */
package com.dorlanex.handyNote.resource.database;

public abstract class ResourceDatabase {
    private static volatile ResourceDatabase ourInstance = null;
    private static Object initLock = new Object();

    public static ResourceDatabase Instance() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check under initLock keeps two threads from both opening the database.
        if (null == ourInstance) {
            synchronized (initLock) {
                if (null == ourInstance) {
                    ourInstance = new SQLiteResourceDatabase();
                }
            }
        }

        return ourInstance;
    }

    protected ResourceDatabase() {
        // Instance() publishes the database only once it is opened and migrated.
    }

    protected abstract void executeAsATransaction(Runnable actions);
}
