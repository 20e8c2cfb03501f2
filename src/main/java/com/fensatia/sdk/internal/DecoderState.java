package com.fensatia.sdk.internal;

/**
 * Scratch state of the in-class string decoders (DebuggerDetector, HarmfulAppsChecker); callers
 * hold the lock while they use the other fields. LOCK and lock are the same object.
 */
public final class DecoderState {
    public static final Object lock = new Object();
    public static final Object LOCK = lock;
    public static int index;
    public static int position;
    public static char current;
    public static char previous;
    public static char first;
    public static char second;
    public static int firstRow;
    public static int firstColumn;
    public static int secondRow;
    public static int secondColumn;
}
