package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

/**
 * BER SET with indefinite length (tag 0x31, length 0x80, elements, two end-of-contents octets).
 */
public final class BerSet extends AbstractAsn1Sequence {
    public BerSet() {
    }

    public BerSet(ElementVector ev) {
        super(ev);
    }

    /**
     * Sum of the element encodings plus two header bytes and two end-of-contents bytes. For
     * example, elements of 3 and 5 bytes give 12.
     */
    @Override
    int encodedLength() throws IOException {
        int len = 0;
        final Enumeration elements = this.elements.elements();
        while (elements.hasMoreElements()) len += ((BytesProvider) elements.nextElement()).asObject().encodedLength();
        return len + 2 + 2;
    }

    // Tag 49 with indefinite length (128), closed by two zero octets.
    @Override
    void writeTo(final CodedWriter cos) throws IOException {
        cos.writeRawByte(49);
        cos.writeRawByte(128);
        // Elements are written in the order the vector enumerates them.
        final Enumeration elements = this.elements.elements();
        while (elements.hasMoreElements()) cos.writeMessage((BytesProvider) elements.nextElement());
        cos.writeRawByte(0);
        cos.writeRawByte(0);
    }
}
