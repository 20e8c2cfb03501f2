package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

/*
 * Sequence kept in its encoded form until its elements are needed.
 */
final class LazyEncodedSequence
        extends AbstractSequence {
    /**
     * Non-null means the elements are not yet expanded; expansion sets it to null, so it happens
     * at most once.
     */
    private byte[] encoded;

    LazyEncodedSequence(byte[] encoded) {
        this.encoded = encoded;
    }

    private void expandElements() {
        Enumeration p = new DerEnumeration(encoded);
        while (p.hasMoreElements()) {
            elements.addElement(p.nextElement());
        }
        encoded = null;
    }

    @Override
    final int encodedLength() throws IOException {
        // One tag byte, plus the length octets, plus the content.
        return (encoded != null)
                ? (1 + LengthCoder.lengthOf(encoded.length) + encoded.length)
                : super.toDerObject().encodedLength();
    }

    @Override
    final void writeTo(CodedWriter dOut) throws IOException {
        if (encoded != null) {
            // 48 is 0x30, the DER SEQUENCE tag.
            dOut.writeRawByte(48);
            dOut.writeLength(encoded.length);
            dOut.out.write(encoded);
        } else {
            super.toDerObject().writeTo(dOut);
        }
    }

    @Override
    final Asn1Object toDerObject() {
        if (encoded != null) {
            expandElements();
        }
        return super.toDerObject();
    }

    @Override
    final Asn1Object asBase() {
        if (encoded != null) {
            expandElements();
        }
        return super.asBase();
    }

    @Override
    public final synchronized BytesProvider getObjectAt(int index) {
        if (encoded != null) {
            expandElements();
        }
        return super.getObjectAt(index);
    }

    /**
     * Iterates over the encoded bytes without expanding them, so each call gives a fresh
     * enumeration.
     */
    @Override
    public final synchronized Enumeration getObjects() {
        if (encoded == null) {
            return super.getObjects();
        }

        return new DerEnumeration(encoded);
    }

    @Override
    public final synchronized int size() {
        if (encoded != null) {
            expandElements();
        }
        return super.size();
    }
}
