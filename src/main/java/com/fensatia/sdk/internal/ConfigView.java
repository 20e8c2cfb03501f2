/*
 * Encodes an ordered list of elements in BER indefinite-length form. It writes a 0x30 tag and a
 * 0x80 length byte, then each element's own encoding, then two zero end-of-contents bytes.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Same as Sequence, but with indefinite length encoding
 */
public final class ConfigView extends AbstractSequence {
    public ConfigView() {
    }

    public ConfigView(ElementVector elements) {
        super(elements);
    }

    @Override
    final int encodedLength() throws IOException {
        // The four extra bytes are two for the tag and 0x80 header and two for the closing zeros.
        // For example, elements of 3 and 5 bytes give 12.
        int length = 0;

        for (Enumeration e = getObjects(); e.hasMoreElements(); ) {
            length += ((BytesProvider) e.nextElement()).asObject().encodedLength();
        }

        return length + 2 + 2;
    }

    @Override
    final void writeTo(CodedWriter out) throws IOException {
        out.writeRawByte(48);
        out.writeRawByte(0x80);

        BytesProvider o;
        for (Enumeration e = getObjects(); e.hasMoreElements(); ) {
            o = (BytesProvider) e.nextElement();
            out.writeMessage(o);
        }

        out.writeRawByte(0x00);
        out.writeRawByte(0x00);
    }
}
