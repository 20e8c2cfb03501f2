/*
 * An ASN.1 primitive that holds a raw byte string and writes it as tag 0x17, then a length, then
 * the bytes. Equality and hashing use the byte contents, not the object identity.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public class ByteStringValue2 extends Asn1Object {
    private byte[] bytes;

    /**
     * Keeps the caller's array as it is, so later changes to that array change this value's
     * encoding, equality and hash.
     */
    ByteStringValue2(byte[] v) {
        this.bytes = v;
    }

    /**
     * Matches only another ByteStringValue2 with the same bytes in the same order.
     */
    @Override
    final boolean matches(Asn1Object cmp) {
        if (!(cmp instanceof ByteStringValue2)) {
            return false;
        }

        return ArrayUtils.equalsBytes(this.bytes, ((ByteStringValue2) cmp).bytes);
    }

    /**
     * One tag byte, plus the size of the encoded length, plus the content; this must stay in step
     * with what writeTo emits.
     */
    @Override
    final int encodedLength() {
        int length = this.bytes.length;

        return 1 + LengthCoder.sizeOfLength(length) + length;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    public int hashCode() {
        return ArrayUtils.hashBytes(this.bytes);
    }

    /**
     * Writes the tag, then the length through the writer's own length encoding, then each content
     * byte in order.
     */
    @Override
    final void writeTo(CodedWriter codedWriter)
            throws IOException {
        codedWriter.writeRawByte(0x17);

        int length = this.bytes.length;
        codedWriter.writeLength(length);

        for (int i = 0; i != length; i++) {
            codedWriter.writeRawByte(this.bytes[i]);
        }
    }

    /**
     * The text is built from the chars that TextCodec.toLatin1Chars returns for the stored bytes.
     */
    @Override
    public String toString() {
        return new String(TextCodec.toLatin1Chars(this.bytes));
    }
}
