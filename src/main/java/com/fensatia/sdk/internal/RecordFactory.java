/*
 * Builds one PushType from a map of string properties.
 */
package com.fensatia.sdk.internal;

import java.util.Map;

public interface RecordFactory {
    PushType create(Map<String, String> properties);
}
