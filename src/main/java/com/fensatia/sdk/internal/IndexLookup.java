package com.fensatia.sdk.internal;

/**
 * Resolves an object or a record key to an int position.
 */
public interface IndexLookup {
    int indexOf(Object obj);

    int positionOf(RecordKey recordKey);
}
