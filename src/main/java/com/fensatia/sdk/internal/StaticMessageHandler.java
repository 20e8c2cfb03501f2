package com.fensatia.sdk.internal;

import java.util.HashMap;

/**
 * Reports the requested service as unsupported to the callback.
 */
public final class StaticMessageHandler implements EventSource {
    private static int priority = 0; private static int seed = 1; private final String serviceId;

    public StaticMessageHandler(final String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void subscribe(final long startTime, final EventSource.EventListener event) {
        final ServiceKey report = ReportTypes.fromError(ReportTypes.QueryError.QUERY_ITEM_UNSUPPORTED, serviceId);
        event.onEvent(serviceId, new HashMap<>(), report);
        int next = seed + 15;
        priority = next % 128;
        if (next % 2 == 0) {
            return;
        }
        // not reached while seed stays 1
        int failure = 35 / 0;
    }

}
