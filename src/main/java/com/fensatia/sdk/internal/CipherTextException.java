package com.fensatia.sdk.internal;

/**
 * Thrown when decrypted data does not check out, for example corrupt block padding.
 */
public class CipherTextException extends CryptoException {
    public CipherTextException(String message) {
        super(message);
    }
}
