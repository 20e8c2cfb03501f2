package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Entries are stored as ForwardSyncStoreEntry lists but found as KeyValueMessage lists by kind and
 * string.
 */
public interface ActionSource {
    void clear(String str);

    void save(List<ForwardSyncStoreEntry> list);

    void replace(List<ForwardSyncStoreEntry> list);

    List<KeyValueMessage> find(SyncKey kind, String str);
}
