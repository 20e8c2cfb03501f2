/*
 * Buffers input into cipher-sized blocks and adds or strips padding on the final block. The field
 * named finished records the direction, with true meaning encryption. init sets that direction,
 * clears the buffer and initialises the engine. processBytes sends whole blocks to the engine but
 * always holds back the last block, full or partial, in buffer. processBlock then finishes the
 * data: when encrypting it pads and emits the final block or blocks, and when decrypting it
 * decrypts the held block and removes the padding. It calls reset in every outcome.
 */
package com.fensatia.sdk.internal;

public final class PaddedBufferedCipher extends BlockBuffer {
    Hasher padding;

    public PaddedBufferedCipher(CipherEngine cipherEngine, Hasher hasher) {
        this.engine = cipherEngine;
        this.padding = hasher;
        this.buffer = new byte[cipherEngine.getOutputSize()];
        this.position = 0;
    }

    @Override
    public final int outputSize(int length) {
        // For example, with 16-byte blocks, position 5 and length 11, total is 16 and the
        // remainder is 0, giving 32 when encrypting (room for a whole padding block) and 16 when
        // decrypting. With length 20, total is 25, the remainder is 9, and the result is 16 + 16 =
        // 32.
        int total = this.position + length;
        int remainder = total % this.buffer.length;
        if (remainder == 0) {
            if (this.finished) {
                return this.buffer.length + total;
            }
            return total;
        }
        return (total - remainder) + this.buffer.length;
    }

    @Override
    public final int processBlock(byte[] out, int outOff) {
        int blockSize = this.engine.getOutputSize();
        boolean encrypting = this.finished;
        if (encrypting) {
            int resultLen = 0;
            // A full held block is emitted first, so padding then fills an entire new block; the
            // output therefore needs room for two blocks from outOff.
            if (this.position == blockSize) {
                if ((blockSize * 2) + outOff > out.length) {
                    reset();
                    throw new DataLengthException("output buffer too short");
                }
                resultLen = this.engine.processBlock(this.buffer, 0, out, outOff);
                this.position = 0;
            }
            // The padding fills the buffer from position to its end, completing the final block
            // before encryption.
            this.padding.finish(this.buffer, this.position);
            int total = resultLen + this.engine.processBlock(this.buffer, 0, out, outOff + resultLen);
            reset();
            return total;
        } else if (this.position == blockSize) {
            // The block is decrypted in place. The padding's update returns the number of pad
            // bytes, which is subtracted before copying, so 16 decrypted bytes with 4 pad bytes
            // yield 12 bytes.
            int decrypted = this.engine.processBlock(this.buffer, 0, this.buffer, 0);
            this.position = 0;
            try {
                int length = decrypted - this.padding.update(this.buffer);
                System.arraycopy(this.buffer, 0, out, outOff, length);
                return length;
            } finally {
                reset();
            }
        } else {
            // A decryption that ends with a partial block means the input length was not a
            // multiple of the block size.
            reset();
            throw new DataLengthException("last block incomplete in decryption");
        }
    }

    @Override
    public final int processBytes(byte[] in, int inOff, int len, byte[] out) {
        if (len >= 0) {
            int blockSize = getBlockSize();
            int position = this.position;
            int total = len + position;
            byte[] buffer = this.buffer;
            int remainder = total % buffer.length;
            // fullLength is the number of bytes emitted by this call, and an exact multiple holds
            // one block back. Example with a 16-byte buffer, position 4 and len 28: total is 32,
            // the remainder is 0, and fullLength is 16.
            int fullLength = total - (remainder == 0 ? buffer.length : remainder);
            // Only out.length is checked, because output is always written starting at index 0.
            if (fullLength <= 0 || fullLength + 0 <= out.length) {
                int gap = this.buffer.length - position;
                int resultLen = 0;
                // The strict comparison keeps a buffer that is exactly full instead of processing
                // it, which leaves processBlock a final block to work on.
                if (len > gap) {
                    System.arraycopy(in, inOff, this.buffer, this.position, gap);
                    resultLen = 0 + this.engine.processBlock(this.buffer, 0, out, 0);
                    this.position = 0;
                    len -= gap;
                    int offset = inOff + gap;
                    // This loop is strict as well, so up to one full block always remains to be
                    // copied into buffer.
                    while (len > this.buffer.length) {
                        resultLen += this.engine.processBlock(in, offset, out, resultLen + 0);
                        len -= blockSize;
                        offset += blockSize;
                    }
                    inOff = offset;
                }
                System.arraycopy(in, inOff, this.buffer, this.position, len);
                this.position += len;
                return resultLen;
            }
            throw new DataLengthException("output buffer too short");
        }
        throw new IllegalArgumentException("Can't have a negative input length!");
    }

    @Override
    public final void init(boolean forEncryption, CipherParameters cipherParameters) {
        // finished doubles as the direction flag, so processBlock knows whether to add padding or
        // strip it.
        this.finished = forEncryption;
        reset();
        this.engine.init(forEncryption, cipherParameters);
    }
}
