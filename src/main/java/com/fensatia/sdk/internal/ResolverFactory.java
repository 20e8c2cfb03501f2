package com.fensatia.sdk.internal;

/**
 * Picks the MessageReader to use for an incoming message from its header.
 */
public interface ResolverFactory {

    Readers.MessageReader resolve(IncomingMessage aHeader);
}
