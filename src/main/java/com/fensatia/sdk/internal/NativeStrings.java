package com.fensatia.sdk.internal;

public final class NativeStrings {

	/**
	 * Native implementation; its library must be loaded first, or the call throws
	 * UnsatisfiedLinkError.
	 */
	public static native String b(String packageName);
}
