package com.fensatia.sdk.internal;

/**
 * Supplies the id under which a session is known.
 */
interface SessionIdProvider {
    String getSessionId();
}
