/*
 * A shared lock object and two public static counters that callers read and change directly.
 */
package com.fensatia.sdk.internal;

public final class LockedCounters {

    public static final Object lock = new Object();
    public static int ownerCount;
    public static int healthCount;
}
