package com.fensatia.sdk.internal;

/**
 * Scratch counters of the table decoders (RootDetector2, EnvironmentChecker4, KeyStoreHelper);
 * callers hold lock while they use them.
 */
public final class ThreadCounters {
    public static final Object lock = new Object();
    public static int activeCount;
    public static int pendingCount;
}
