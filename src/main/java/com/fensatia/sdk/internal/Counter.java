package com.fensatia.sdk.internal;

/**
 * Order of a record enumeration: compares two records by their stored bytes, giving 0 when
 * equal, 1 when the first follows the second and -1 when it precedes it.
 */
public interface Counter {
    int count(byte[] first, byte[] second);
}
