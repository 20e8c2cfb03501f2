/*
 * String-keyed interface holding sets of strings: put, scoped put, lookup and remove.
 */
package com.fensatia.sdk.internal;

import java.util.Set;

public interface TransportFactory {
    void remove(String str);

    Set<String> getValues(String str);

    void put(String str, String str2);

    void putWithScope(String str, String str2, String str3);
}
