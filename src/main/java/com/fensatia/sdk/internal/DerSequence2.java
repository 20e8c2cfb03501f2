/*
 * Writes a sequence of elements as a DER SEQUENCE: tag 0x30, a definite length, then each
 * element's own encoding. The content length is summed once and cached, and both encodedLength and
 * writeTo rely on that cached total.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

public final class DerSequence2 extends AbstractSequence {
    /**
     * -1 means not yet computed; once set, the value is kept for the life of the object.
     */
    private int cachedLength;

    public DerSequence2() {
        this.cachedLength = -1;
    }

    public DerSequence2(ElementVector elementVector) {
        super(elementVector);
        this.cachedLength = -1;
    }

    private int computeContentLength() throws IOException {
        if (this.cachedLength < 0) {
            int i = 0;
            Enumeration objects = getObjects();
            while (objects.hasMoreElements()) {
                // Each element contributes its full encoded length, tag and length octets
                // included.
                i += ((BytesProvider) objects.nextElement()).asObject().asBase().encodedLength();
            }
            this.cachedLength = i;
        }
        return this.cachedLength;
    }

    @Override
    final int encodedLength() throws IOException {
        int computeContentLength = computeContentLength();
        return (LengthCoder.lengthOf(computeContentLength) + 1) + computeContentLength;
    }

    @Override
    final void writeTo(CodedWriter writer) throws IOException {
        // The header goes to writer and the elements go through the forked writer, in that order.
        CodedWriter elementWriter = writer.forkWriter();
        int computeContentLength = computeContentLength();
        writer.writeRawByte(48);
        writer.writeLength(computeContentLength);
        Enumeration objects = getObjects();
        while (objects.hasMoreElements()) {
            elementWriter.writeMessage((BytesProvider) objects.nextElement());
        }
    }
}
