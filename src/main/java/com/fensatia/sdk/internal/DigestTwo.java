package com.fensatia.sdk.internal;

/**
 * SHA-384 (the platform's "SHA-384").
 */
public final class DigestTwo extends JcaDigest {
    public DigestTwo() {
        super("SHA-384");
    }
}
