package com.fensatia.sdk.internal;

/**
 * A boolean flag shared between threads: set, clear and test. Every accessor synchronizes on the
 * instance, so a read sees the latest value from any thread. Starts cleared.
 */
public final class Latch {
    private boolean flag = false;

    public Latch() {
    }

    public final synchronized void set() {
        this.flag = true;
    }

    public final synchronized void clear() {
        this.flag = false;
    }

    public final synchronized boolean isSet() {
        return this.flag;
    }
}
