/*
 * Plain mutable holder for a server's key, name, address and secret strings.
 */
package com.fensatia.sdk.internal;

public final class ServerEntry {
    public String key;
    public String name;
    public String address;
    public String secret;
}
