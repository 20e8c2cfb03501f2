/*
 * Writes ASN.1 DER encodings to a wrapped stream: each writer emits a one-byte tag, a DER length
 * and then the content. Object identifiers are encoded into a scratch buffer first because their
 * length is known only afterwards, and are then sent through writeTagged with tag 6. Lengths up to
 * 127 take one byte, and larger ones use the long form from writeLength. Nested structures are
 * built by encoding the inner content into a separate byte array and passing that array to
 * writeSequence, writeSet or a context-tagged writer.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

public final class DerOutputStream extends FilterOutputStream {
    public DerOutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    /**
     * The first two arcs share one value, first * 40 + second. For "1.2.840.113549", 1 * 40 + 2 =
     * 42 gives 0x2A, 840 gives 0x86 0x48, and 113549 gives 0x86 0xF7 0x0D. Tokens of up to 17
     * digits always fit in a long, and longer tokens go through BigInteger.
     */
    public final void writeObjectIdentifier(String str) throws IOException {
        DotTokenizer tokenizer = new DotTokenizer(str);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DerOutputStream derOutputStream = new DerOutputStream(byteArrayOutputStream);
        writeBase128Long(byteArrayOutputStream, (long) ((Integer.parseInt(tokenizer.nextToken()) * 40) + Integer.parseInt(tokenizer.nextToken())));
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.length() < 18) {
                writeBase128Long(byteArrayOutputStream, Long.parseLong(token));
            } else {
                writeBase128(byteArrayOutputStream, new BigInteger(token));
            }
        }
        derOutputStream.close();
        writeTagged(6, byteArrayOutputStream.toByteArray());
    }

    public final void writeOctetString(byte[] bArr) throws IOException {
        write(4);
        writeLength(bArr.length);
        write(bArr);
    }

    /**
     * The leading zero byte is the count of unused bits in the final octet, so the input is always
     * whole bytes; 3 input bytes give a length of 4.
     */
    public final void writeBitString(byte[] bArr) throws IOException {
        byte[] bArr2 = new byte[(bArr.length + 1)];
        bArr2[0] = 0;
        System.arraycopy(bArr, 0, bArr2, 1, bArr.length);
        write(3);
        writeLength(bArr2.length);
        write(bArr2);
    }

    /**
     * Always emits the two bytes 05 00.
     */
    public final void writeNull() throws IOException {
        byte[] bArr = new byte[0];
        write(5);
        writeLength(bArr.length);
        write(bArr);
    }

    /**
     * toByteArray gives the minimal big-endian two's-complement form, which matches DER integer
     * content; 128 becomes 00 80, so it stays positive.
     */
    public final void writeInteger(BigInteger bigInteger) throws IOException {
        byte[] byteArray = bigInteger.toByteArray();
        write(2);
        writeLength(byteArray.length);
        write(byteArray);
    }

    /**
     * 48 is 0x30, the constructed SEQUENCE tag.
     */
    public final void writeSequence(byte[] bArr) throws IOException {
        write(48);
        writeLength(bArr.length);
        write(bArr);
    }

    /**
     * 49 is 0x31, the SET tag; null or empty content gives 31 00.
     */
    public final void writeSet(byte[] bArr) throws IOException {
        this.out.write(49);
        if (bArr == null || bArr.length == 0) {
            writeLength(0);
            return;
        }
        writeLength(bArr.length);
        write(bArr);
    }

    /**
     * 160 is 0xA0, context-specific constructed tag 0; null or empty content gives A0 00.
     */
    public final void writeContextZero(byte[] bArr) throws IOException {
        this.out.write(160);
        if (bArr == null || bArr.length == 0) {
            writeLength(0);
            return;
        }
        writeLength(bArr.length);
        write(bArr);
    }

    /**
     * 130 is 0x82, context-specific primitive tag 2; null and empty content both give 82 00.
     */
    public final void writeContextTagged(byte[] bArr) throws IOException {
        this.out.write(130);
        if (bArr == null) {
            writeLength(0);
            return;
        }
        writeLength(bArr.length);
        write(bArr);
    }

    final void writeTagged(int i, byte[] bArr) throws IOException {
        write(i);
        writeLength(bArr.length);
        write(bArr);
    }

    /**
     * For values above 127, bytes are counted by shifting until zero, then the count with the high
     * bit set is written, followed by the value big-endian. 300 shifts to 1 and then 0, giving 2
     * bytes, so the output is 82 01 2C.
     */
    private void writeLength(int i) throws IOException {
        if (i > 127) {
            int i2 = 1;
            int i3 = i;
            while (true) {
                i3 >>>= 8;
                if (i3 == 0) {
                    break;
                }
                i2++;
            }
            write((byte) (i2 | 128));
            for (int i4 = (i2 - 1) * 8; i4 >= 0; i4 -= 8) {
                write((byte) (i >> i4));
            }
            return;
        }
        write((byte) i);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr) throws IOException {
        this.out.write(bArr, 0, bArr.length);
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        this.out.write(bArr, i, i2);
    }

    /**
     * Splits the value into ceil(bitLength / 7) groups of 7 bits, filling from the end with the
     * high bit set, then clears the high bit of the last byte. Zero has bitLength 0, which gives
     * -1 groups, so a single 0 byte is written.
     */
    private static void writeBase128(OutputStream outputStream, BigInteger bigInteger) throws IOException {
        int bitLength = ((bigInteger.bitLength() + 6) / 7) - 1;
        if (bitLength < 0) {
            outputStream.write(0);
            return;
        }
        byte[] bArr = new byte[(bitLength + 1)];
        for (int i = bitLength; i >= 0; i--) {
            bArr[i] = (byte) ((bigInteger.intValue() & 127) | 128);
            bigInteger = bigInteger.shiftRight(7);
        }
        bArr[bitLength] = (byte) (bArr[bitLength] & Byte.MAX_VALUE);
        outputStream.write(bArr);
    }

    // Writes the value as base-128 digits, most significant first, with the high bit set on all but the last.
    private static void writeBase128Long(OutputStream outputStream, long j) throws IOException {
        // Each threshold is a power of 128, and each one passed adds a leading byte. write keeps
        // only the low 8 bits, so the | 128 marks a continuation byte. For 840: 840 >> 7 = 6 gives
        // 0x86, then 840 & 127 = 72 gives 0x48.
        if (j >= 128) {
            if (j >= 16384) {
                if (j >= 2097152) {
                    if (j >= 268435456) {
                        if (j >= 34359738368L) {
                            if (j >= 4398046511104L) {
                                if (j >= 562949953421312L) {
                                    if (j >= 72057594037927936L) {
                                        outputStream.write(((int) (j >> 56)) | 128);
                                    }
                                    outputStream.write(((int) (j >> 49)) | 128);
                                }
                                outputStream.write(((int) (j >> 42)) | 128);
                            }
                            outputStream.write(((int) (j >> 35)) | 128);
                        }
                        outputStream.write(((int) (j >> 28)) | 128);
                    }
                    outputStream.write(((int) (j >> 21)) | 128);
                }
                outputStream.write(((int) (j >> 14)) | 128);
            }
            outputStream.write(((int) (j >> 7)) | 128);
        }
        outputStream.write((int) (j & 127));
    }
}
