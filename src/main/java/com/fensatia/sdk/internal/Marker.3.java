package com.fensatia.sdk.internal;

/**
 * Marker interface with no methods.
 */
public interface Marker {}
