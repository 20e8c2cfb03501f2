/*
 * Holds the raw octets of an ASN.1 TeletexString, writes them as a primitive DER value with tag
 * 20, and exposes them as text through TextCodec.toLatin1Chars.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class DerTeletexString extends Asn1Object implements TextValue {

    /**
     * Stored as passed in; matches and hashCode both work on these bytes, so equal values hash
     * alike.
     */
    private byte[] bytes;

    DerTeletexString(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    final boolean matches(Asn1Object object) {
        if (!(object instanceof DerTeletexString)) {
            return false;
        }
        DerTeletexString other = (DerTeletexString) object;
        return ArrayUtils.areEqual(bytes, other.bytes);
    }

    @Override
    final int encodedLength() {
        // One tag byte, the length field and the raw bytes; an empty array still costs the tag and
        // the length field.
        return LengthCoder.sizeOf(bytes.length) + 1 + bytes.length;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final void writeTo(CodedWriter writer) throws IOException {
        byte[] bytes = this.bytes;
        writer.writeRawByte(20);
        writer.writeLength(bytes.length);
        writer.out.write(bytes);
    }

    @Override
    public final String toString() {
        return text();
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.arrayHash(bytes);
    }

    @Override
    public final String text() {
        return new String(TextCodec.toLatin1Chars(bytes));
    }
}
