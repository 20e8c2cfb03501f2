/*
 * Name-keyed collection of ServiceInfo4 items with add, lookup, listing and removal; findItem may
 * return null.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

public interface TokenProvider {
    void addItem(ServiceInfo4 serviceInfo4);

    @Nullable
    ServiceInfo4 findItem(String name);

    Collection<ServiceInfo4> getAllItems();

    List<String> getTokenNames();

    void removeItem(String name);
}
