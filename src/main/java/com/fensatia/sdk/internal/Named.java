package com.fensatia.sdk.internal;

/**
 * Anything that exposes a name through getName.
 */
public interface Named {
    String getName();
}
