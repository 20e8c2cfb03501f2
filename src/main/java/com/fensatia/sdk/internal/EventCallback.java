/*
 * Receives messages, integer status codes and a final completion signal.
 */
package com.fensatia.sdk.internal;

public interface EventCallback {
    void onMessage(String message);

    void onStatus(int status);

    void onDone();
}
