package com.fensatia.sdk.internal;

/**
 * Requests the certificate pins of a service that knows pin ids (protocol 1.4 or later), sending
 * the ids it already holds. It waits under {@link #KEY} for the cert_pins reply.
 */
class IdSetRecord extends ManagedRecordBase {
    static final Object KEY = IdSetRecord.class;
    private final IdSet idSet;

    IdSetRecord(Payload owner, IdSet idSet) {
        super(owner);
        this.idSet = idSet;
        initialize();
    }

    @Override
    final Object getResult() {
        return KEY;
    }

    @Override
    final Object createResult() {
        return context3.visitIdSet(idSet);
    }

    @Override
    final void cancel(mode.SdkError error) {
        // As for the other session steps, the owner's monitor is shut down before the base cancel.
        owner.shutdownMonitor();
        super.cancel(error);
    }
}
