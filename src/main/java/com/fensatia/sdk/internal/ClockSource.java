package com.fensatia.sdk.internal;

import androidx.annotation.Nullable;

/**
 * Stored entries by name: findEntry returns null for a name with no entry.
 */
public interface ClockSource {
    @Nullable
    ValueHolder3 findEntry(String key);

    void removeEntry(String key);
}
