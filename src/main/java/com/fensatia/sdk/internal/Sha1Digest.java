package com.fensatia.sdk.internal;

/**
 * SHA-1 (the platform's "SHA-1").
 */
public final class Sha1Digest extends JcaDigest {
    public Sha1Digest() {
        super("SHA-1");
    }
}
