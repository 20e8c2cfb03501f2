package com.fensatia.sdk.internal;

/**
 * Called by a WatchdogTask each time its interval passes without a wakeUp.
 */
public interface WatchdogTarget {
    void onWatchdogTimeout();
}
