/*
 * Holds a byte buffer, a fill position and a CipherEngine for block-wise processing; the block
 * size comes from the engine, and reset zeroes the buffer, rewinds the position and then resets
 * the engine.
 */
package com.fensatia.sdk.internal;

public class BlockBuffer {

    protected byte[] buffer;
    protected int position;
    protected CipherEngine engine;
    protected boolean finished;

    public int outputSize(int i) {
        throw null;
    }

    public int processBlock(byte[] bArr, int i) {
        throw null;
    }

    public int processBytes(byte[] bArr, int i, int i2, byte[] bArr2) {
        throw null;
    }

    public void init(boolean z, CipherParameters cipherParameters) {
        throw null;
    }

    public final int getBlockSize() {
        // Block size is the engine's output size, not the buffer length.
        return this.engine.getOutputSize();
    }

    public final void reset() {
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = 0;
        }
        this.position = 0;
        this.engine.reset();
    }
}
