/*
 * Declares one static native method, d, whose body is native code that must be loaded before the
 * call.
 */
package com.fensatia.sdk.internal;

public final class NativeBridge {
	public static native int d();
}
