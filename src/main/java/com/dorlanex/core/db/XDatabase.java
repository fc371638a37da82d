/*
 * Each subclass constructor overwrites the shared instance, so Instance() returns the last one
 * built, or null before any.
 */
package com.dorlanex.core.db;

public abstract class XDatabase {

    private static XDatabase ourInstance;

    public static XDatabase Instance() {
        return ourInstance;
    }

    protected XDatabase() {
        ourInstance = this;
    }

    protected abstract void executeAsATransaction(Runnable runnable);
}
