package com.fensatia.sdk.internal;

/**
 * Timed operation that sends a context request through the owner's controller. The reply is
 * matched to it by {@link #marker}; a timeout cancels it.
 */
final class SessionHandler extends ManagedRecordBase {
    static final Object marker = SessionHandler.class;
    private final RequestHolder request;
    private final ServiceKey status;

    SessionHandler(final Payload payload, final RequestHolder request, final ServiceKey status) {
        super(payload);
        this.request = request;
        this.status = status;
        initialize();
    }

    @Override
    final Object getResult() {
        return marker;
    }

    @Override
    final Object createResult() {
        return this.context3.visitRequestHolder(this.request, this.status);
    }
}
