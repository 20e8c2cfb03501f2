package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A string value held as Latin-1 bytes and encoded with tag 22.
 *
 */
public final class OctetStringValue2 extends Asn1Object implements TextValue {
    private byte[] octets;

    /**
     * Construct the value from the given string.
     *
     * @param string the string making up the value.
     */
    public OctetStringValue2(final String string) {
        this(string, (byte) 0);
    }

    /**
     * Initialize this value from the given string.
     *
     * @param s        The string value.
     * @param foo      unused; only distinguishes this constructor.
     */
    private OctetStringValue2(final String s, byte foo) {
        if (s == null) {
            throw new NullPointerException("string cannot be null");
        }
        octets = TextCodec.toLatin1Bytes(s);
    }

    /**
     * base constructor - takes the encoded bytes as they are.
     *
     * @param octets the octets making up the value.
     */
    OctetStringValue2(final byte[] octets) {
        this.octets = octets;
    }

    @Override
    final boolean matches(final Asn1Object other) {
        if (!(other instanceof OctetStringValue2)) {
            return false;
        }

        final OctetStringValue2 that = (OctetStringValue2) other;
        return ArrayUtils.areEqual(octets, that.octets);
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.hashCode(octets);
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final int encodedLength() {
        return 1 + LengthCoder.encodeLength(octets.length) + octets.length;
    }

    @Override
    final void writeTo(final CodedWriter out) throws IOException {
        final byte[] bytes = octets;
        out.writeRawByte(22);
        out.writeLength(bytes.length);
        out.out.write(bytes);
    }

    /**
     * return the contents of this value as a string (each byte taken as one character).
     *
     * @return a string representation of this one's contents.
     */
    @Override
    public final String text() {
        final byte[] octets = this.octets;
        return new String(TextCodec.toLatin1Chars(octets));
    }

    /**
     * return the base string representation of this one - this is just
     * text().
     *
     * @return the string representation of this one.
     */
    @Override
    public final String toString() {
        return text();
    }
}
