package com.fensatia.sdk.internal;

/**
 * Marker type held by an auth channel configuration.
 */
interface Marker4 {
}
