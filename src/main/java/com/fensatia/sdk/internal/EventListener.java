package com.fensatia.sdk.internal;

/**
 * Receives each Event3 through a single callback method.
 */
public interface EventListener {
    void onEvent(Event3 event);
}
