package com.fensatia.sdk.internal;

/**
 * SHA-256 (the platform's "SHA-256").
 */
public final class DigestAlgorithm extends JcaDigest {
    public DigestAlgorithm() {
        super("SHA-256");
    }
}
