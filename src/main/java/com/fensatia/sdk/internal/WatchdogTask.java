/*
 * Calls the target's onWatchdogTimeout after every 15000 ms of uninterrupted waiting, on a thread
 * named with its creation time in milliseconds.
 */
package com.fensatia.sdk.internal;

public final class WatchdogTask extends PeriodicTask {
    private final WatchdogTarget target;

    WatchdogTask(WatchdogTarget target) {
        super(15000L, "TransaktWatchdog-" + System.currentTimeMillis());
        this.target = target;
    }

    @Override
    public final void doWork() {
        this.target.onWatchdogTimeout();
    }
}
