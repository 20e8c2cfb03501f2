/*
 * Turns an AuthChallenge into one asynchronous callback on the PinListener. handle checks the
 * challenge's ConnectionSettings: when not secure it looks up the subject in the store and
 * schedules onRequest with the stored value's length, otherwise it schedules onResponse with the
 * poll interval and retry count. Both callbacks run through the MainThreadDispatcher, so handle
 * returns before they fire.
 */
package com.fensatia.sdk.internal;

final class ResponseDispatcher {
    private final ClockSource store;

    private final listener.PinListener.Context listener;
    private final listener.PinListener responder;

    private final MainThreadDispatcher executor;

    ResponseDispatcher(
            MainThreadDispatcher executor,
            listener.PinListener responder, ClockSource store,
            listener.PinListener.Context listener)
    {
        this.executor = executor;
        this.store = store;
        this.responder = responder;
        this.listener = listener;
    }

    private void scheduleRequest(final int paramsSize) {
        final listener.PinListener.Request request;
        request = new SizeRequest(paramsSize);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                responder.onRequest(request, listener);
            }
        });
    }

    private void scheduleResponse(final ConnectionSettings pinSecurityHelper) {
        // Packs the poll interval as the first value and the retry count as the second.
        final callbacks.IntKey key = new IntPair(pinSecurityHelper.getPollInterval(), pinSecurityHelper.getRetryCount());
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                responder.onResponse(key, listener);
            }
        });
    }

    final void handle(AuthChallenge cr) {
        ConnectionSettings fingerprintConfig = cr.getPinHelper();
        if (!fingerprintConfig.isSecure()) {
            // Expects the store to hold an entry for the subject; the size is the character length
            // of its value string.
            int size = store.findEntry(cr.getSubject()).getValue().length();
            scheduleRequest(size);
        } else {
            scheduleResponse(fingerprintConfig);
        }
    }

}
