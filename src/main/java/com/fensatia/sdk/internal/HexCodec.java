package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Lower-case hexadecimal: writeChunk writes two ASCII digits per byte, writeString decodes digit
 * pairs (whitespace ignored).
 */
public final class HexCodec implements PayloadWriter {
    private static final byte[] DIGITS = "0123456789abcdef".getBytes();

    public HexCodec() {
    }

    @Override
    public int writeString(String aString, OutputStream target) throws IOException {
        int written = 0;
        int high = -1;
        for (int i = 0; i < aString.length(); i++) {
            char c = aString.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            int digit = Character.digit(c, 16);
            if (digit < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            if (high < 0) {
                high = digit;
            } else {
                target.write((high << 4) | digit);
                written++;
                high = -1;
            }
        }
        if (high >= 0) {
            throw new IOException("odd number of characters in Hex string");
        }
        return written;
    }

    @Override
    public int writeChunk(byte[] aBytes, int bLen, OutputStream target) throws IOException {
        for (int i = 0; i < bLen; i++) {
            int v = aBytes[i] & 0xff;
            target.write(DIGITS[v >>> 4]);
            target.write(DIGITS[v & 0xf]);
        }
        return bLen * 2;
    }
}
