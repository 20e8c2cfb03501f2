/*
 * Callback contract: onSyncComplete receives two maps of string maps, a long lastSeen value and a
 * ResultListener whose onSnapshot takes two RequestEntry maps keyed by string.
 */
package com.fensatia.sdk.internal;

import java.util.Map;

public interface SyncHandler {
    void onSyncComplete(final Map<String,Map<String,String>> items,
            final Map<String,Map<String,String>> checklists, final long lastSeen,
            final ResultListener listener);

    interface ResultListener {
        void onSnapshot(final Map<String, RequestHolder.RequestEntry> items,
                final Map<String, RequestHolder.RequestEntry> checklists);
    }
}
