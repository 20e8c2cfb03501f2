/*
 * Declares a static native int method b whose body lives in native code.
 */
package com.fensatia.sdk.internal;

public final class NativeBridge4 {
  public static native int b();
}
