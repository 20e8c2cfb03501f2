package com.fensatia.sdk.internal;

/**
 * Native entry points, bound by name through JNI.
 */
public final class d_2 {
    public static native int b(String name);

    public static native int c(String name);
}
