package com.fensatia.sdk.internal;

/**
 * Sizes of DER header fields. A length up to 127 takes one byte; a longer one takes 0x80 plus a
 * count byte and then its big-endian bytes (300 takes 3: 0x82 0x01 0x2C). The callers name the
 * same length-field size in several ways.
 */
final class LengthCoder {
    private LengthCoder() {
    }

    /** Number of bytes the length field for {@code length} takes. */
    static int lengthFieldSize(int length) {
        int size = 1;
        if (length > 127) {
            int count = 1;
            int value = length;
            while ((value >>>= 8) != 0) {
                count++;
            }
            size += count;
        }
        return size;
    }

    static int lengthOf(int length) {
        return lengthFieldSize(length);
    }

    static int sizeOf(int length) {
        return lengthFieldSize(length);
    }

    static int encodeLength(int length) {
        return lengthFieldSize(length);
    }

    static int sizeOfLength(int length) {
        return lengthFieldSize(length);
    }

    static int bodyLength(int length) {
        return lengthFieldSize(length);
    }

    static int encodedSize(int length) {
        return lengthFieldSize(length);
    }

    /** Number of bytes the identifier field for tag number {@code tagNumber} takes. */
    static int tagLength(int tagNumber) {
        int size = 1;
        if (tagNumber >= 31) {
            if (tagNumber < 128) {
                size++;
            } else {
                byte[] stack = new byte[5];
                int pos = stack.length;
                stack[--pos] = (byte) (tagNumber & 0x7F);
                do {
                    tagNumber >>= 7;
                    stack[--pos] = (byte) (tagNumber & 0x7F | 0x80);
                } while (tagNumber > 127);
                size += stack.length - pos;
            }
        }
        return size;
    }
}
