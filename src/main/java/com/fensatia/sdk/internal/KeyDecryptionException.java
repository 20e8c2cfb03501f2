package com.fensatia.sdk.internal;

/**
 * Thrown when a JWE content key cannot be decrypted.
 */
public class KeyDecryptionException extends Exception {
    public KeyDecryptionException(String message) {
        super(message);
    }
}
