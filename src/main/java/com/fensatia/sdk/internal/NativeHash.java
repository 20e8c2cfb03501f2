/*
 * Declares a static native method that maps a string to a long.
 */
package com.fensatia.sdk.internal;

public final class NativeHash {
    public static native long d(String str);
}
