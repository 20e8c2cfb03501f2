/*
 * A contentless ASN.1 primitive element, shared through INSTANCE, that always encodes as tag 5
 * with a zero length. matches treats any other instance of this class as equal.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class EmptyOctetString extends Asn1Object {

    public static final EmptyOctetString INSTANCE = new EmptyOctetString();
    private static final byte[] EMPTY = new byte[0];

    @Override
    boolean matches(Asn1Object object) {
        return object instanceof EmptyOctetString;
    }

    @Override
    boolean isConstructed() {
        return false;
    }

    @Override
    int encodedLength() {
        // Fixed at one tag byte plus one length byte, matching what writeTo emits.
        return 2;
    }

    // Tag 5 followed by a zero length and no contents.
    @Override
    void writeTo(CodedWriter out) throws IOException {
        byte[] contents = EMPTY;
        out.writeRawByte(5);
        out.writeLength(contents.length);
        out.out.write(contents);
    }
}
