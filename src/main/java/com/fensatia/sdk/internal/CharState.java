/*
 * Shared static char and counter, plus a lock made at class load.
 */
package com.fensatia.sdk.internal;

public final class CharState {
    public static char charValue;

    public static final Object lock;
    public static int count;
    static {
        lock = new Object();
    }
}
