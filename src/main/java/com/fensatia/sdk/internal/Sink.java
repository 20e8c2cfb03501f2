package com.fensatia.sdk.internal;

/**
 * Told to act after the push state has been updated.
 */
public interface Sink {
    void run();
}
