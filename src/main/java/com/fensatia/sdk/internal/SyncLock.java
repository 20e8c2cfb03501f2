package com.fensatia.sdk.internal;

/**
 * Holds a shared lock object and a shared counter.
 *
 */
public final class SyncLock {
    /**
     * One instance, created when the class loads and shared by every user of this class.
     */
    public static final Object LOCK = new Object();
    public static int count;
}
