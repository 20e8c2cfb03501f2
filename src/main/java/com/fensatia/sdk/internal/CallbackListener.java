/*
 * Receives the outcome of a request: responses, an error envelope, or completion.
 */
package com.fensatia.sdk.internal;

public interface CallbackListener {
    void onComplete();

    void onError(Envelope envelope);

    void onResponse(SyncResponse response);
}
