/*
 * Pairs a notification-type filter, accept, with handle, which receives a PushMessageRequest.
 */
package com.fensatia.sdk.internal;

public interface MessageListener {
    boolean accept(PushType notification);

    void handle(PushMessageRequest context);
}
