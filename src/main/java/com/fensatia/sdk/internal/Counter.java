package com.fensatia.sdk.internal;

/**
 * Supplies a single int through count.
 */
public interface Counter {
    int count();
}
