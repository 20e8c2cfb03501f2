/*
 * Holds a byte array as a primitive value written with tag byte 27, and reads it back as text by
 * mapping each byte to the char with the same unsigned value.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class OctetStringValue
        extends Asn1Object
        implements TextValue {
    private byte[] octets;

    OctetStringValue(byte[] octets) {
        this.octets = octets;
    }

    @Override
    final boolean matches(Asn1Object other) {
        if (!(other instanceof OctetStringValue)) {
            return false;
        }
        OctetStringValue otherValue = (OctetStringValue) other;
        // Equality looks at the content bytes only; hashCode hashes the same array, so equal
        // values hash alike.
        return ArrayUtils.areEqual(this.octets, otherValue.octets);
    }

    @Override
    final int encodedLength() {
        // The size is the tag byte, plus the length field, plus the content: 10 octets give 1 +
        // lengthFieldSize(10) + 10.
        return 1 + LengthCoder.lengthFieldSize(this.octets.length) + this.octets.length;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.hashCodeOf(this.octets);
    }

    @Override
    final void writeTo(CodedWriter writer)
            throws IOException {
        byte[] bytes = this.octets;
        writer.writeRawByte(27);
        writer.writeLength(bytes.length);
        writer.out.write(bytes);
    }

    @Override
    public final String text() {
        // No charset decoding happens: each byte becomes the char 0 to 255 of the same value, so
        // 0xE9 gives 'é'.
        return new String(TextCodec.toLatin1Chars(this.octets));
    }

    @Override
    public final String toString() {
        return text();
    }
}
