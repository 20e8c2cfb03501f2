package com.fensatia.sdk.internal;

public interface ResultListener {

    /**
     * Receives a context packet together with the id of the service it belongs to.
     */
    void submit(ContextDto packet, String serviceId);

    default void onResult(ContextDto packet, String serviceId) {
        submit(packet, serviceId);
    }
}
