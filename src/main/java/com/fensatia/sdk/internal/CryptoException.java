package com.fensatia.sdk.internal;

/**
 * Checked failure of a cryptographic operation.
 */
public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
