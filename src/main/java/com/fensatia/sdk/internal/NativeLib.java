/*
 * Declares one native static method; calls fail with UnsatisfiedLinkError until its library is
 * loaded.
 */
package com.fensatia.sdk.internal;

public final class NativeLib {
    public static native String e(String value, String[] args);
}
