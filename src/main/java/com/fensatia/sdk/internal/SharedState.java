package com.fensatia.sdk.internal;

/**
 * Shared static values and a lock object.
 */
public final class SharedState {
    public static int count = 0;
    public static int total = 0;
    /**
     * Final, so all users synchronize on one and the same monitor.
     */
    public static final Object lock = new Object();
}
