/*
 * Mutable holder for host, protocol, port, connect timeout and retry count.
 */
package com.fensatia.sdk.internal;

public final class ConnectionInfo {
    public String host;
    public String protocol;
    public int port;
    public int connectTimeout;
    public int retries;
}
