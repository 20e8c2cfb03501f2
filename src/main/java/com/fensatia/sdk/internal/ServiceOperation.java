package com.fensatia.sdk.internal;

/**
 * Fetches an auth announced by the server from its service: sends the auth request and waits for
 * the auth (or its error) to come back under {@link #KEY}.
 */
class ServiceOperation extends ManagedRecordBase {
    static final Object KEY = ServiceOperation.class;
    private final AuthRequest request;

    ServiceOperation(Payload owner, AuthRequest request) {
        super(owner);
        this.request = request;
        initialize();
    }

    @Override
    final Object getResult() {
        return KEY;
    }

    @Override
    final Object createResult() {
        return context3.visitAuthRequest(request);
    }

    @Override
    final void cancel(mode.SdkError error) {
        Log.logWithLevel(3, error.toString(), "getAuth", "onError");
        super.cancel(error);
    }
}
