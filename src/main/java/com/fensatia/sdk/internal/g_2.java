package com.fensatia.sdk.internal;

/**
 * Holder of a native function.
 */
public final class g_2 {

    /**
     * Native function taking a string and an int.
     *
     * @param seed  the string argument.
     * @param otpLength  the int argument.
     * @return the native result.
     */
    public static native int b(String seed, int otpLength);
}
