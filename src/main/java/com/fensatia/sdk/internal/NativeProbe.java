/*
 * Declares one static native method returning an int, whose body is supplied by native code.
 */
package com.fensatia.sdk.internal;

public final class NativeProbe {

    public static native int e();
}
