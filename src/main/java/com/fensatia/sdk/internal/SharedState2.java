/*
 * Static mutable counters and separator characters shared process-wide, plus a lock object; the
 * fields themselves have no synchronization.
 */
package com.fensatia.sdk.internal;

public final class SharedState2
{
  public static int retryCount;
  public static int maxRetries;
  public static char separatorChar;
  public static char delimiterChar;
  public static final Object lock = new Object();
}
