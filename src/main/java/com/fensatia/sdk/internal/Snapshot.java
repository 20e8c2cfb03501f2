/*
 * Exposes a name, a type string and a Credentials value through three getters.
 */
package com.fensatia.sdk.internal;

public interface Snapshot {

    String getName();

    Credentials values();

    String getType();
}
