/*
 * Holds a shared static monitor object and a public static int counter.
 */
package com.fensatia.sdk.internal;

public final class GlobalLock {
    public static final Object LOCK = new Object();
    public static int counter;
}
