package com.fensatia.sdk.internal;

/**
 * accept decides whether a notification is for this listener. handle receives the resulting push
 * context.
 */
public interface MessageListener {
    boolean accept(ParsedMessageType notification);

    void handle(PushContext context);
}
