/*
 * Lets callers subscribe a listener under a long id for named events.
 */
package com.fensatia.sdk.internal;

import java.util.Map;

public interface EventSource {
    void subscribe(long id, EventListener listener);

    interface EventListener {
        /**
         * Each event carries its name, a string-to-string data map and a ServiceKey.
         */
        void onEvent(String name, Map<String, String> data, ServiceKey serviceKey);
    }
}
