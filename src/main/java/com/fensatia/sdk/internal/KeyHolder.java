/*
 * Holds a single ServiceInfo2 key that can be set, read and checked for presence.
 */
package com.fensatia.sdk.internal;

public interface KeyHolder {
    ServiceInfo2 getKey();

    boolean hasKey();

    void setKey(ServiceInfo2 serviceInfo2);
}
