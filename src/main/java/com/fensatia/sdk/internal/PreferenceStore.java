package com.fensatia.sdk.internal;

/**
 * String values kept by key. get returns null for a key that has no value.
 */
public interface PreferenceStore {
    void put(String key, String value);

    void remove(String key);

    String get(String key);
}
