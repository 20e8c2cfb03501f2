package com.fensatia.sdk.internal;

/**
 * Buffers input into 4-byte blocks and hands each full block to processBlock.
 */
public abstract class BlockDigest implements Digest {

    private byte[] buffer;
    private int bufferPos = 0;
    /**
     * This counts bytes, not bits; finishDigest multiplies by 8.
     */
    private long bitCount;

    protected BlockDigest() {
        buffer = new byte[4];
    }

    private void updateByte(byte b) {
        buffer[bufferPos++] = b;

        if (bufferPos == buffer.length) {
            processBlock(buffer, 0);
            bufferPos = 0;
        }

        bitCount++;
    }

    @Override
    public final void update(byte[] in, int pos, int len) {

        // First tops up a partly filled buffer, so whole blocks only start on a block boundary.
        while (bufferPos != 0 && len > 0) {
            updateByte(in[pos]);
            pos++;
            len--;
        }

        // The test is strict, so a last full block goes through updateByte, which processes it
        // there.
        while (len > buffer.length) {
            processBlock(in, pos);

            pos += buffer.length;
            len -= buffer.length;
            bitCount += buffer.length;
        }

        while (len > 0) {
            updateByte(in[pos]);
            pos++;
            len--;
        }

    }

    @Override
    public void reset() {
        bitCount = 0;
        bufferPos = 0;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    protected abstract void processBlock(byte[] in, int inOff);

    protected abstract void processFinal();

    protected abstract void writeLength(long bitCount);

    public final void finishDigest() {
        // The length is taken before padding, because updateByte also counts the padding bytes.
        // For example, 10 bytes gives 80.
        long bitscopy = bitCount << 3;

        // add padding
        updateByte((byte) 0x80);
        // Zero-fills until updateByte processes a full block and resets the position to 0.
        while (bufferPos != 0) {
            updateByte((byte) 0);
        }

        // add length
        writeLength(bitscopy);

        // process final block
        processFinal();
    }
}
