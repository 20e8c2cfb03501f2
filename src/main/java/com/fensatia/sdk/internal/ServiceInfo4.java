/*
 * Describes a service by id, name, version, host, port and protocol version. equals and hashCode
 * use only id, so id must be set non-null first.
 */
package com.fensatia.sdk.internal;

public final class ServiceInfo4 {
    public String id;
    public String name;
    public String version;
    public String hostname;
    public int port;
    public int protocolVersion;

    public ServiceInfo4() {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ServiceInfo4 && ((ServiceInfo4)other).id.equals(this.id);
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }
}
