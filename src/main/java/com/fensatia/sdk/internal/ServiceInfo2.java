/*
 * Mutable holder of a service's url, id, key type, label and enabled flag.
 */
package com.fensatia.sdk.internal;

public final class ServiceInfo2 {
    public String url;
    public String id;
    public ProtocolVersion keyType;
    public String label;
    public boolean enabled;
}
