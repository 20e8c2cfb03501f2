package com.fensatia.sdk.internal;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import listeners.LocationPermissionListener;

/**
 * The handset side of a context request: turns each query key into an event source answered on
 * the device, and keeps the request entries stored by key. A "geolocation" query becomes a
 * LocationFetcher with that query's settings; any other key a StaticMessageHandler named after it.
 */
public final class LocalRequestRegistry implements RequestRegistry {
    private final Map<String, Map<String, String>> registry;
    private final Map<String, RequestHolder.RequestEntry> entries;
    private final Context context;
    private final Looper looper;
    private final LocationPermissionListener executor;

    public LocalRequestRegistry(Map<String, Map<String, String>> registry, Context context, Looper looper,
                                LocationPermissionListener executor) {
        this.registry = registry;
        this.entries = new HashMap<>();
        this.context = context;
        this.looper = looper;
        this.executor = executor;
    }

    @Override
    public final void put(String key, RequestHolder.RequestEntry entry) {
        // Putting an existing key replaces the earlier entry.
        entries.put(key, entry);
    }

    /**
     * Builds a new list with new sources on each call, in the registry's key order.
     */
    @Override
    public final Collection<EventSource> getPendingItems() {
        Collection<EventSource> pending = new ArrayList<>();
        for (String name : registry.keySet()) {
            if (name.equals("geolocation")) {
                pending.add(new LocationFetcher(new LocationProvider(context, looper), registry.get(name), executor));
            } else {
                pending.add(new StaticMessageHandler(name));
            }
        }
        return pending;
    }

    /**
     * The live map, not a copy.
     */
    @Override
    public final Map<String, RequestHolder.RequestEntry> getRequestMap() {
        return entries;
    }
}
