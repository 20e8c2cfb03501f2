/*
 * Static retry, error and pending counts next to a shared lock object.
 */
package com.fensatia.sdk.internal;

public final class SharedCounters {
    public static final Object lock = new Object();
    public static int retryCount;
    public static int errorCount;
    public static int pendingCount;
}
