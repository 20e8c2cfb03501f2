package com.fensatia.sdk.internal;

/**
 * Empty interface declaring no methods.
 */
public interface Marker {
}
