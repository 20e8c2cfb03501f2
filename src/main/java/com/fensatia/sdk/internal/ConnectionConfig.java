/*
 * Plain mutable holder of connection settings: a key array, an endpoint string and a token.
 */
package com.fensatia.sdk.internal;

public final class ConnectionConfig {
    public String[] keys;
    public String endpoint;
    public String token;
}
