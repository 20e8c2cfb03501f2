/*
 * DER encoding of an ASN.1 SEQUENCE: tag byte 48, a length field, then each element's own DER
 * encoding in order. computeLength sums the elements' encoded lengths once and caches the total,
 * and both encodedLength and writeTo reuse it, so the elements are expected to stay unchanged
 * after the first call.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

public final class DerSequence extends AbstractSequence {
    private int cachedLength;

    public DerSequence() {
        // -1 marks the length as not yet computed; any value of 0 or more is a cached result.
        this.cachedLength = -1;
    }

    public DerSequence(final ElementVector list) {
        super(list);
        this.cachedLength = -1;
    }

    public DerSequence(final BytesProvider[] array) {
        super(array);
        this.cachedLength = -1;
    }

    private int computeLength() throws IOException {
        if (this.cachedLength < 0) {
            int cachedLength = 0;
            final Enumeration objects = this.getObjects();
            while (objects.hasMoreElements()) {
                cachedLength += ((BytesProvider) objects.nextElement()).asObject().toDerObject().encodedLength();
            }
            this.cachedLength = cachedLength;
        }
        return this.cachedLength;
    }

    @Override
    final int encodedLength() throws IOException {
        final int computeLength = this.computeLength();
        // Tag byte plus length field plus contents; 10 content bytes with a one-byte length field
        // give 12.
        return 1 + LengthCoder.lengthFieldSize(computeLength) + computeLength;
    }

    @Override
    final void writeTo(final CodedWriter codedWriter) throws IOException {
        // Elements go through the writer from newCountingWriter, while the tag and length go
        // straight to codedWriter.
        final CodedWriter countingWriter = codedWriter.newCountingWriter();
        final int computeLength = this.computeLength();
        codedWriter.writeRawByte(48);
        codedWriter.writeLength(computeLength);
        final Enumeration objects = this.getObjects();
        while (objects.hasMoreElements()) {
            countingWriter.writeMessage((BytesProvider) objects.nextElement());
        }
    }
}
