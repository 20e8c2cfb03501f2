package com.fensatia.sdk.internal;

import java.security.MessageDigest;

/**
 * A Digest done by the platform's MessageDigest of the given name.
 */
public abstract class JcaDigest implements Digest {
    private final MessageDigest digest;

    protected JcaDigest(String algorithm) {
        try {
            this.digest = MessageDigest.getInstance(algorithm);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final int getDigestLength() {
        return digest.getDigestLength();
    }

    @Override
    public final void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

    /**
     * Writes the hash at the start of out and resets.
     */
    @Override
    public final int doFinal(byte[] out) {
        byte[] hash = digest.digest();
        System.arraycopy(hash, 0, out, 0, hash.length);
        return hash.length;
    }

    @Override
    public final void reset() {
        digest.reset();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
