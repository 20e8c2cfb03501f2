package com.fensatia.sdk.internal;

/**
 * Receives the SDK-level JSON messages MessageRouter dispatches: handshakeRs (onStart),
 * service_infoRs (onResult), registered_services_update (onError) and auth_waiting (onComplete).
 */
public interface MessageCallback {
    void onStart();

    void onResult(ServiceInfo4 service);

    void onError(ServicesResponse message);

    void onComplete(ServerEntry entry);
}
