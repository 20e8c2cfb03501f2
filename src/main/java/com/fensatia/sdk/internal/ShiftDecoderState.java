package com.fensatia.sdk.internal;

/**
 * Scratch state of IntegrityChecker's shift decoder; callers hold lock while they use it.
 */
public final class ShiftDecoderState {
    public static final Object lock = new Object();
    public static int position;
    public static int count;
    public static char current;
    public static char previous;
}
