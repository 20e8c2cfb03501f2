package com.fensatia.sdk.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a set of identifier strings, initialized as an empty
 * {@link HashSet} on construction. IDs are added directly to the
 * {@link #ids} field.
 */
public final class IdSet {
    public Set<String> ids = new HashSet<>();
}
