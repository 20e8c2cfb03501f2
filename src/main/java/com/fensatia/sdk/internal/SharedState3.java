/*
 * Static lock plus a mutable marker char and counter shared across callers.
 */
package com.fensatia.sdk.internal;

public final class SharedState3 {
    public static final Object lock = new Object();
    public static char marker;
    public static int counter;
}
