package com.fensatia.sdk.internal;

/**
 * Symmetric "translator" for stored values: encrypt and decrypt a whole byte array.
 */
public interface BlockCipher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
