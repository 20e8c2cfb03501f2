package com.fensatia.sdk.internal;

/**
 * Loop cursor of IntegrityChecker's XOR decoders; callers hold lock while they use it.
 */
public final class XorDecoderState {
    public static final Object lock = new Object();
    public static int index;
}
