/*
 * ASN.1 primitive that holds raw bytes, is compared and hashed by those bytes alone, and renders
 * them as Latin-1 text. matches and hashCode read the same array, so values that match always
 * share a hash code. The size reported by encodedLength must agree with what writeTo emits.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class OctetStringValue3 extends Asn1Object implements TextValue {
    private byte[] data;

    OctetStringValue3(byte[] data) {
        this.data = data;
    }

    @Override
    final boolean matches(Asn1Object o) {
        if (!(o instanceof OctetStringValue3)) {
            return false;
        }
        return ArrayUtils.arraysEqual(this.data, ((OctetStringValue3) o).data);
    }

    @Override
    final int encodedLength() {
        // One tag byte, then a length field sized by LengthCoder, then the content bytes.
        return LengthCoder.sizeOf(this.data.length) + 1 + this.data.length;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.hashArray(this.data);
    }

    @Override
    final void writeTo(CodedWriter codedWriter) throws IOException {
        byte[] data = this.data;
        // Tag 26 goes first, then the content length, then the raw content, so the output totals
        // encodedLength bytes.
        codedWriter.writeRawByte(26);
        codedWriter.writeLength(data.length);
        codedWriter.out.write(data);
    }

    @Override
    public final String text() {
        byte[] bytes = this.data;
        return new String(TextCodec.toLatin1Chars(bytes));
    }

    @Override
    public final String toString() {
        return text();
    }
}
