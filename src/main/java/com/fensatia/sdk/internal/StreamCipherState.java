package com.fensatia.sdk.internal;

/**
 * Scratch state of EnvironmentChecker's stream decoder; callers hold lock while they use it.
 */
public final class StreamCipherState {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
}
