/*
 * Pairs a boolean flag with a byte array, storing the array as passed.
 */
package com.fensatia.sdk.internal;

public final class FlaggedBytes {

  public final boolean flag;
  public final byte[] data;
  
  public FlaggedBytes(boolean flag, byte[] data) {
    this.flag = flag;
    this.data = data;
  }
  
}
