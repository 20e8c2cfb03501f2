package com.fensatia.sdk.internal;

/**
 * Keeps, for one service, the stores its operations read and write: the stored protocol versions,
 * the certificate-pin fingerprints and the pin ids, and the processor of the service's messages.
 */
final class OperationDispatcher {
    private final String serviceId;
    private final PreferenceStore versions;
    private final PreferenceStore2 fingerprints;
    private final TransportFactory pinIds;
    private final MessageProcessor processor;

    OperationDispatcher(String serviceId, PreferenceStore versions, PreferenceStore2 fingerprints, TransportFactory pinIds, MessageProcessor processor) {
        this.serviceId = serviceId;
        this.versions = versions;
        this.fingerprints = fingerprints;
        this.pinIds = pinIds;
        this.processor = processor;
    }
}
