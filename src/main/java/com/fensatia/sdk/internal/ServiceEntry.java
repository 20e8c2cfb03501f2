/*
 * A mutable holder with public fields for a service's id, version, name, host, port, fingerprint
 * and certificate.
 */
package com.fensatia.sdk.internal;

public final class ServiceEntry {
    public String id;
    public String version;
    public String name;
    public String hostname;
    public long port;
    public String fingerprint;
    public ServerConfig certificate;
}
