package com.fensatia.sdk.internal;

/**
 * A shared static int and a lock object.
 */
public final class SharedCounter {
    public static int refCount = 0;
    /**
     * refCount is not volatile, so updates from several threads are only reliably visible when
     * made while holding this lock.
     */
    public static final Object lock = new Object();
}
