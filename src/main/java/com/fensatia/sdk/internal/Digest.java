package com.fensatia.sdk.internal;

/**
 * A message digest: feed bytes with update, read the hash with doFinal (which also resets).
 */
public interface Digest {
    int getDigestLength();

    void update(byte[] in, int inOff, int len);

    int doFinal(byte[] out);

    void reset();
}
