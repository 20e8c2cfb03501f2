package com.fensatia.sdk.internal;

/**
 * Scratch state of PackageSecurityScanner's table decoder; callers hold lock while they use it.
 */
public final class TableDecodeState {
    public static final Object lock = new Object();
    public static int index;
    public static int length;
}
