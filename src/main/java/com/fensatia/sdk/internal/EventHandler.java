package com.fensatia.sdk.internal;

/**
 * Receives SDK events, and decides per sync model whether to handle them.
 */
public interface EventHandler {
    void onEvent(ParsedEnvelope event);

    boolean shouldHandle(SyncKey actionKind);
}
