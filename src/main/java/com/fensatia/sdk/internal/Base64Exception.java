package com.fensatia.sdk.internal;

/**
 * Thrown when a part of a compact JWE is not valid base64url.
 */
public class Base64Exception extends Exception {
    public Base64Exception(String message) {
        super(message);
    }
}
