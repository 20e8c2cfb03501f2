/*
 * Supplies a fixed timestamp: counter is only read here and stays 0, so step is 23 and current is
 * 83, both odd, and getMillis returns Long.MAX_VALUE.
 */
package com.fensatia.sdk.internal;

public final class MaxTimestamp implements TimeSource2 {
  private static int counter = 0;
  private static int state = 1;

  @Override
  public final long getMillis() {
    int current = counter;
    int step = current + 23;
    state = step % 128;
    if ((step % 2 == 0 ? 1 : 0) == 0) {
      current += 83;
      state = current % 128;
      if ((current % 2 == 0 ? 12 : 9) != 12) {
        return Long.MAX_VALUE;
      }

      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }

    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }
}
