/*
 * Holds a key with input and output byte arrays; blockSize starts at 128 and, like key, is public
 * and writable, and the getters return the stored arrays, not copies.
 */
package com.fensatia.sdk.internal;

public final class CipherParams implements Marker {
    private byte[] input;
    private byte[] output;
    public int blockSize;
    public SecretKeyBytes key;

    public CipherParams(SecretKeyBytes key, byte[] input, byte[] output) {
        this.key = key;
        this.input = input;
        this.blockSize = 128;
        this.output = output;
    }

    public byte[] getInput() {
        return this.input;
    }

    public byte[] getOutput() {
        return this.output;
    }
}
