package com.fensatia.sdk.internal;

/**
 * Walks the record ids of a store: hasNext tells whether one is left, values returns the next.
 */
public interface RecordEnumeration {
    boolean hasNext();

    int values() throws AbortException;
}
