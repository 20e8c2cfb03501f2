/*
 * Digest contract: feed input through update, then have finish write the result into output at the
 * given offset.
 */
package com.fensatia.sdk.internal;

public abstract interface Hasher {
    public abstract int update(byte[] input);

    public abstract int finish(byte[] output, int offset);
}
