package com.fensatia.sdk.internal;

/**
 * Receives SDK events, and decides per action kind whether to handle them.
 */
public interface EventHandler {
    void onEvent(SdkEvent event);

    boolean shouldHandle(ActionKind actionKind);
}
