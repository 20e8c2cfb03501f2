/*
 * Turns a registry that maps item names to string settings into EventSource handlers, and stores
 * request entries by key. getPendingItems builds new handler objects on every call, following the
 * registry's key iteration order. put and getRequestMap share a single HashMap of entries.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProviderRegistry implements RequestRegistry {
    private static int seqA = 0;
    private static int seqB = 1;
    /**
     * Maps each item name to its own settings map. For device_integrity, that settings map is
     * handed to DeviceIntegrityCheck.
     */
    private final Map<String, Map<String, String>> registry;
    private final Map<String, RequestHolder.RequestEntry> listeners;
    private final Context context;

    public ProviderRegistry(Map<String, Map<String, String>> registry, Context context) {
        this.registry = registry;
        // The map is created here and filled only through put.
        listeners = new HashMap<>();
        this.context = context;
    }

    @Override
    public final void put(String key, RequestHolder.RequestEntry val) {
        int tick = seqB + 37;
        seqA = tick % 128;
        int i = tick % 2;
        // A second put with the same key replaces the earlier entry.
        listeners.put(key, val);
        int tick2 = seqA + 85;
        seqB = tick2 % 128;
        if ((tick2 % 2 == 0 ? 'J' : 13) != 13) {
            throw null;
        }
    }

    @Override
    public final Collection<EventSource> getPendingItems() {
        Collection<EventSource> pending = new ArrayList<>();
        // Each registry key yields exactly one handler.
        Iterator<String> iter = registry.keySet().iterator();
        while (iter.hasNext()) {
            int tick = seqA + 67;
            seqB = tick % 128;
            if (tick % 2 == 0) {
                iter.next().hashCode();
                throw null;
            }
            String itemName = iter.next();
            int match = -1;
            // The hash code is compared first, and equals confirms the match before
            // "device_integrity" can select the integrity branch (match 0).
            if (itemName.hashCode() == -49109852 && itemName.equals("device_integrity")) {
                int tick2 = seqB + 95;
                seqA = tick2 % 128;
                match = tick2 % 2 == 0 ? 0 : 1;
                int tick3 = seqA + 83;
                seqB = tick3 % 128;
            }
            if (match != 0) {
                // Any name other than device_integrity gets a StaticMessageHandler built from the
                // name alone.
                pending.add(new StaticMessageHandler(itemName));
            } else {
                // Each integrity check gets its own new CheckScheduler.
                CheckScheduler scheduler = new CheckScheduler();
                pending.add(new DeviceIntegrityCheck(scheduler, this.registry.get(itemName), this.context));
            }
        }
        return pending;
    }

    @Override
    public final Map<String, RequestHolder.RequestEntry> getRequestMap() {
        int tick = seqA + 103;
        seqB = tick % 128;
        if (tick % 2 == 0) {
            throw null;
        }
        // Returns the live map, so later puts show up through this reference.
        Map<String, RequestHolder.RequestEntry> map = this.listeners;
        int tick2 = seqA + 45;
        seqB = tick2 % 128;
        int i2 = tick2 % 2;
        return map;
    }
}
