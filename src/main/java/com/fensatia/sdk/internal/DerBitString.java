/*
 * Holds a byte array as an ASN.1-style value and encodes it in primitive form: one tag byte, a
 * length field, then the bytes as content. Equality and hashing both go by array contents, so two
 * instances with equal bytes match. text renders the whole encoding, tag and length included, as
 * '#' followed by uppercase hex.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class DerBitString extends Asn1Object implements TextValue {
    private static final char[] HEX_DIGITS;
    private byte[] data;

    /**
     * Keeps the caller's array itself, so later changes to that array change this value's encoding
     * and hash.
     */
    public DerBitString(final byte[] data) {
        this.data = data;
    }

    private byte[] getBytes() {
        return this.data;
    }

    @Override
    final boolean matches(final Asn1Object asn1Object) {
        return asn1Object instanceof DerBitString && ArrayUtils.areEqual(this.data, ((DerBitString)asn1Object).data);
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.hashCode(this.data);
    }

    @Override
    final int encodedLength() {
        // One tag byte, plus the size of the length field as LengthCoder counts it, plus the
        // content bytes; this must agree with what writeTo emits.
        return 1 + LengthCoder.lengthFieldSize(this.data.length) + this.data.length;
    }

    @Override
    final void writeTo(final CodedWriter codedWriter) throws IOException {
        final byte[] bytes = this.getBytes();
        codedWriter.writeRawByte(28);
        codedWriter.writeLength(bytes.length);
        codedWriter.out.write(bytes);
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    public final String text() {
        final StringBuffer sb = new StringBuffer("#");
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final CodedWriter codedWriter = new CodedWriter(byteArrayOutputStream);
        try {
            codedWriter.writeMessage(this);
        }
        catch (Exception ex) {
            throw new RuntimeException("internal error encoding BitString");
        }
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        int i = 0;
        while (i != byteArray.length) {
            // The byte is sign-extended to int before the shift, and the mask keeps only the high
            // nibble, so a byte of 0xFF still gives 'F' rather than an out-of-range index.
            sb.append(DerBitString.HEX_DIGITS[byteArray[i] >>> 4 & 0xF]);
            sb.append(DerBitString.HEX_DIGITS[byteArray[i] & 0xF]);
            ++i;
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        return this.text();
    }

    static {
        HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    }
}
