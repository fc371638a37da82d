package com.dorlanex.handyNote.resource.database;

/**
 * Lazily created process-wide singleton; the SQLite implementation is the only one it ever builds.
 */
public abstract class ResourceDatabase {
    private static ResourceDatabase ourInstance = null;
    private static Object initLock = new Object();

    public static ResourceDatabase Instance() {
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
        // Subclasses register themselves here, so building any subclass replaces the shared
        // instance.
        ourInstance = this;
    }

    protected abstract void executeAsATransaction(Runnable actions);
}
