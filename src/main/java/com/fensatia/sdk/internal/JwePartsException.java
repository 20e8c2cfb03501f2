package com.fensatia.sdk.internal;

/**
 * Thrown when a compact JWE does not have exactly five dot-separated parts.
 */
public class JwePartsException extends Exception {
    public JwePartsException(String message) {
        super(message);
    }
}
