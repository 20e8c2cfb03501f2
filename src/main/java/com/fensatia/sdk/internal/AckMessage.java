package com.fensatia.sdk.internal;

/**
 * A server notice that names a profile; the handler reports the name with the current service id.
 */
public final class AckMessage {
    public String name;
}
