package com.fensatia.sdk.internal;

/**
 * Direction of a symmetric operation. getChallenge is true for encryption.
 */
public enum CipherMode {
    ENCRYPT(true),
    DECRYPT(false);

    public final boolean getChallenge;

    CipherMode(boolean forEncryption) {
        this.getChallenge = forEncryption;
    }
}
