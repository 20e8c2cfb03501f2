/*
 * Exposes pending event sources and a string-keyed map of request entries that put adds to.
 */
package com.fensatia.sdk.internal;

import java.util.Collection;
import java.util.Map;

public interface RequestRegistry {
    Collection<EventSource> getPendingItems();

    Map<String, RequestHolder.RequestEntry> getRequestMap();

    void put(String key, RequestHolder.RequestEntry entry);
}
