/*
 * Declares matching a digest string to a public key, and discarding a digest.
 */
package com.fensatia.sdk.internal;

public interface KeyChecker {

    boolean matches(String sharedSecretDigest, String publicKey);

    void discard(String sharedSecretDigest);
}
