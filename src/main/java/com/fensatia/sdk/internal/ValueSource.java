/*
 * Extends ValueSupplier with lookups by ServiceInfo4 and ServerEntry, plus accessors that each
 * return an untyped Object.
 */
package com.fensatia.sdk.internal;

public interface ValueSource extends ValueSupplier {
    Object findByNumber(ServiceInfo4 serviceInfo4);

    Object getDefaultValue();

    Object getCount();

    Object lookup(ServerEntry serverEntry);

    Object values();
}
