package com.fensatia.sdk.internal;

import java.util.Collection;

/**
 * Holds key-value entries together with a collection of names.
 */
public final class AccessList {
    /** Key-value entries of this list. */
    public Collection<Entry> entries;

    /** Names held alongside the entries. */
    public Collection<String> names;

    /**
     * A key-value entry in the list.
     */
    public static final class Entry {
        public String key;
        public String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
