package com.fensatia.sdk.internal;

/**
 * Scratch state of the in-class string decoders (EnvironmentCheck, EnvironmentChecker2,
 * RootDetector2); callers hold lock while they use the other fields.
 */
public final class DecodeState {
    public static final Object lock = new Object();
    public static int index;
    public static int position;
    public static int key;
    public static char current;
    public static char previous;
}
