package com.fensatia.sdk.internal;

/**
 * Loop cursor of IntegrityService's character decoder; callers hold lock while they use it.
 */
public final class CharDecoderState {
    public static final Object lock = new Object();
    public static int index;
}
