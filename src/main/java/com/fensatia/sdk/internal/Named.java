package com.fensatia.sdk.internal;

/**
 * Anything that exposes a user agent string through getUserAgent.
 */
public interface Named {
    String getUserAgent();
}
