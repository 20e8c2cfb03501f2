package com.fensatia.sdk.internal;

/**
 * Resolves an object or a timed operation to an int position.
 */
public interface IndexLookup {
    int indexOf(Object obj);

    int positionOf(TimedOperation operation);
}
