package com.fensatia.sdk.internal;

/**
 * Derives the symmetric session key of an eSocket session from the two handshake challenges:
 * SHA-256 over the user challenge followed by the company challenge, all 32 bytes used as the
 * AES-256 key for both directions.
 *
 * The tree does not give how the two challenges are combined; this combination is written from
 * its caller (CommandReader, ChalRespCmd). The SDK's stand-in server must derive the
 * key the same way.
 */
public final class KeyDerivation {
    private KeyDerivation() {
    }

    public static byte[] derive(byte[] userChallenge, byte[] companyChallenge) {
        Digest digest = new DigestAlgorithm();
        digest.update(userChallenge, 0, userChallenge.length);
        digest.update(companyChallenge, 0, companyChallenge.length);
        byte[] key = new byte[digest.getDigestLength()];
        digest.doFinal(key);
        return key;
    }
}
