package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 with a per-instance encode table and pad character; subclasses change the table and
 * call {@link #initDecodeTable()}.
 */
public class Base64Codec {
    protected final byte[] ENCODE_TABLE = {
        (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
        (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
        (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U',
        (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z',
        (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g',
        (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
        (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u',
        (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z',
        (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
        (byte) '7', (byte) '8', (byte) '9',
        (byte) '+', (byte) '/'
    };

    protected byte PAD = (byte) '=';

    protected final byte[] DECODE_TABLE = new byte[128];

    public Base64Codec() {
        initDecodeTable();
    }

    protected void initDecodeTable() {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = (byte) 0xff;
        }
        for (int i = 0; i < ENCODE_TABLE.length; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
        }
    }

    /** Writes the padded encoding of data[off..off+length) and returns the number of bytes written. */
    public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        int modulus = length % 3;
        int dataLength = length - modulus;
        for (int i = off; i < off + dataLength; i += 3) {
            int a1 = data[i] & 0xff;
            int a2 = data[i + 1] & 0xff;
            int a3 = data[i + 2] & 0xff;
            out.write(ENCODE_TABLE[(a1 >>> 2) & 0x3f]);
            out.write(ENCODE_TABLE[((a1 << 4) | (a2 >>> 4)) & 0x3f]);
            out.write(ENCODE_TABLE[((a2 << 2) | (a3 >>> 6)) & 0x3f]);
            out.write(ENCODE_TABLE[a3 & 0x3f]);
        }
        int end = off + dataLength;
        switch (modulus) {
            case 1: {
                int d1 = data[end] & 0xff;
                out.write(ENCODE_TABLE[(d1 >>> 2) & 0x3f]);
                out.write(ENCODE_TABLE[(d1 << 4) & 0x3f]);
                out.write(PAD);
                out.write(PAD);
                break;
            }
            case 2: {
                int d1 = data[end] & 0xff;
                int d2 = data[end + 1] & 0xff;
                out.write(ENCODE_TABLE[(d1 >>> 2) & 0x3f]);
                out.write(ENCODE_TABLE[((d1 << 4) | (d2 >>> 4)) & 0x3f]);
                out.write(ENCODE_TABLE[(d2 << 2) & 0x3f]);
                out.write(PAD);
                break;
            }
            default:
                break;
        }
        return (dataLength / 3) * 4 + (modulus == 0 ? 0 : 4);
    }

    /** Decodes the text, ignoring whitespace and stopping at the pad character. */
    public int decode(String data, OutputStream out) throws IOException {
        int bits = 0;
        int count = 0;
        int written = 0;
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c == (char) (PAD & 0xff)) {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (c >= DECODE_TABLE.length || DECODE_TABLE[c] == (byte) 0xff) {
                throw new IOException("invalid characters encountered in base64 data");
            }
            bits = (bits << 6) | DECODE_TABLE[c];
            count += 6;
            if (count >= 8) {
                count -= 8;
                out.write((bits >> count) & 0xff);
                written++;
            }
        }
        return written;
    }
}
