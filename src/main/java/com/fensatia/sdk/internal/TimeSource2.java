package com.fensatia.sdk.internal;

/**
 * Source of a time value.
 */
public interface TimeSource2 {

    /**
     * Gets the time in milliseconds.
     * @return the time in milliseconds.
     */
    long getMillis();
}
