package com.fensatia.sdk.internal;

/**
 * A wrapper for a key defined as an array of bytes.
 */
public final class SecretKeyBytes implements CipherParameters {

    private byte[] bytes;

    public SecretKeyBytes(byte[] bytes) {
        // The bytes are copied, so later changes to the caller's array don't alter the key.
        // getBytes returns the internal copy.
        this(bytes, bytes.length);
    }

    private SecretKeyBytes(byte[] bytes, int keyLength) {
        this.bytes = new byte[keyLength];
        System.arraycopy(bytes, 0, this.bytes, 0, keyLength);
    }

    public final byte[] getBytes() {
        return bytes;
    }
}
