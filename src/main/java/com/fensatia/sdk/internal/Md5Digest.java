package com.fensatia.sdk.internal;

/**
 * MD5 (the platform's "MD5").
 */
public final class Md5Digest extends JcaDigest {
    public Md5Digest() {
        super("MD5");
    }
}
