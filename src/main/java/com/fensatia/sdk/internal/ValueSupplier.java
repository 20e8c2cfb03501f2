/*
 * Supplies a single value of any type on demand.
 */
package com.fensatia.sdk.internal;

public interface ValueSupplier {
    Object get();
}
