package com.fensatia.sdk.internal;

/**
 * A checklist item: runs its check and reports through the EventCallback.
 */
public interface EventListener {
    void check(EventCallback callback);
}
