package com.fensatia.sdk.internal;

/**
 * Marker for anything handed to a cipher, signer or engine in init (keys, key plus random, AEAD
 * parameters).
 */
public interface CipherParameters {
}
