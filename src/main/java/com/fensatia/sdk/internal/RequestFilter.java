package com.fensatia.sdk.internal;

/**
 * Decides whether a config hash entry is accepted.
 */
public interface RequestFilter {
    boolean accepts(Snapshot snapshot);
}
