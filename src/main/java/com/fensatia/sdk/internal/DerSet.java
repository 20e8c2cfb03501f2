/*
 * Encodes a collection of ASN.1 elements as a DER SET: one tag byte, a length field, then each
 * element's encoding in enumeration order, with the content length summed once and cached.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

public final class DerSet extends AbstractAsn1Sequence {

    /**
     * -1 marks the content length as not yet computed; after the first call it reflects the
     * elements present at that time.
     */
    private int cachedLength = -1;

    public DerSet() {
    }

    public DerSet(BytesProvider element) {
        super(element);
    }

    public DerSet(BytesProvider[] elements) {
        super(elements);
    }

    DerSet(ElementVector elements) {
        super(elements);
    }

    private int contentLength() throws IOException {
        if (cachedLength < 0) {
            int total = 0;
            Enumeration elements = this.elements.elements();
            while (elements.hasMoreElements()) {
                BytesProvider element = (BytesProvider) elements.nextElement();
                total += element.asObject().toDerObject().encodedLength();
            }
            cachedLength = total;
        }
        return cachedLength;
    }

    @Override
    final int encodedLength() throws IOException {
        int contentLength = contentLength();
        // Tag byte plus length-field size plus content; with 10 content bytes and a one-byte
        // length field the total is 12.
        return LengthCoder.sizeOf(contentLength) + 1 + contentLength;
    }

    @Override
    final void writeTo(CodedWriter writer) throws IOException {
        CodedWriter sizingWriter = writer.newCountingWriter();
        int contentLength = contentLength();
        // 49 is 0x31, the DER tag for a constructed SET.
        writer.writeRawByte(49);
        writer.writeLength(contentLength);
        Enumeration elements = this.elements.elements();
        while (elements.hasMoreElements()) {
            sizingWriter.writeMessage((BytesProvider) elements.nextElement());
        }
    }
}
