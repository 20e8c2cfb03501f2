package com.fensatia.sdk.internal;

/**
 * Looks up and deletes stored entries by alias. Deletion can throw ProtocolException2.
 */
public interface ConfigSource {
    AbstractCipherEngine lookup(String alias);

    void delete(String alias)
            throws ProtocolException2;
}
