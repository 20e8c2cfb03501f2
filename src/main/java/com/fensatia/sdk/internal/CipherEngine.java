/*
 * Contract for a block cipher: init fixes direction and key, then processBlock transforms a block
 * between arrays at given offsets.
 */
package com.fensatia.sdk.internal;

public interface CipherEngine {
    void init(boolean forEncryption, CipherParameters cipherParameters);

    int processBlock(byte[] in, int inOff, byte[] out, int outOff);

    int getOutputSize();

    void reset();
}
