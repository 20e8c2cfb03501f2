package com.fensatia.sdk.internal;

/**
 * Answers a status request for a service on the listener executor: with the payload handler when
 * the service is registered, with the error otherwise.
 */
final class ErrorNotifier {
    private final Payload owner;
    private final listeners.StatusCallback callback;
    private final MainThreadDispatcher executor;

    ErrorNotifier(Payload owner, listeners.StatusCallback callback, MainThreadDispatcher executor) {
        this.owner = owner;
        this.callback = callback;
        this.executor = executor;
    }

    final void notifyError(final mode.SdkError error) {
        executor.post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    callback.onFailure(new ServiceAccount(owner), error);
                }
                Log.logWithLevel(3, error.toString(), "getStatus", "onError");
            }
        });
    }

    final void notifyHandler(final mode.PayloadHandler handler) {
        executor.post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    callback.onSuccess(new ServiceAccount(owner), handler);
                }
                Log.logDebug("getStatus", "onSuccess");
            }
        });
    }
}
