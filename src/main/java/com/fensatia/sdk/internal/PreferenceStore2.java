/*
 * A string key-value store whose store method also takes a map of string sets.
 */
package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.Set;

public interface PreferenceStore2 {
    String load(String key);

    void remove(String key);

    void store(String key, String value, Map<String, Set<String>> map);
}
