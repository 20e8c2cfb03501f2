/*
 * Reports the wall clock in milliseconds as a TickSource. counter is only read here and stays 0,
 * so both steps are 63, which is odd; currentTick returns System.currentTimeMillis() and sets
 * state to 63.
 */
package com.fensatia.sdk.internal;

public final class TimeClock implements TickSource {
  private static int counter;
  private static int state = 1;

  @Override
  public final long currentTick() {
    int step = counter + 63;
    state = step % 128;
    int branch = step % 2 == 0 ? 13 : 67;
    int zero = 0;
    long currentTimeMillis;
    if (branch != 13) {
      currentTimeMillis = System.currentTimeMillis();
    } else {
      currentTimeMillis = System.currentTimeMillis();
      try {
        int unused = 86 / 0;
      } catch (Throwable e) {
        throw e;
      }
    }

    int nextStep = counter + 63;
    state = nextStep % 128;
    if ((nextStep % 2 != 0 ? 1 : zero) != 0) {
      return currentTimeMillis;
    }

    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }
}
