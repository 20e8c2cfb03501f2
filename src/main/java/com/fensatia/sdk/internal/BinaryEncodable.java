package com.fensatia.sdk.internal;

/**
 * Implementors supply their serialized byte form.
 */
public interface BinaryEncodable {
    byte[] getEncoded();
}
