package com.fensatia.sdk.internal;

/**
 * Marks an adapter that stores values through a BlobStore.
 */
interface StoreAdapter {
}
