package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ASN.1 EXTERNAL (constructed, tag 8): an optional direct reference (OBJECT IDENTIFIER), an
 * optional indirect reference (INTEGER), an optional data value descriptor, then the content as an
 * explicitly tagged object whose tag number (0, 1 or 2) tells the encoding.
 */
public final class DerContentObject extends Asn1Object {
    private BaseName directReference;
    private ByteStringValue indirectReference;
    private Asn1Object dataValueDescriptor;
    private int encoding;
    private Asn1Object externalContent;

    /**
     * Takes the elements in that order; a vector of another shape is rejected with
     * IllegalArgumentException.
     */
    public DerContentObject(ElementVector vector) {
        int offset = 0;
        Asn1Object element = elementAt(vector, offset);
        if (element instanceof BaseName) {
            directReference = (BaseName) element;
            offset++;
            element = elementAt(vector, offset);
        }
        if (element instanceof ByteStringValue) {
            indirectReference = (ByteStringValue) element;
            offset++;
            element = elementAt(vector, offset);
        }
        if (!(element instanceof TaggedObject)) {
            dataValueDescriptor = element;
            offset++;
            element = elementAt(vector, offset);
        }
        if (vector.elements.size() != offset + 1) {
            throw new IllegalArgumentException("input vector too large");
        }
        if (!(element instanceof TaggedObject)) {
            throw new IllegalArgumentException("No tagged object found in vector. Structure doesn't seem to be of type External");
        }
        TaggedObject content = (TaggedObject) element;
        setEncoding(content.tag);
        externalContent = content.empty ? null : content.element.asObject();
    }

    private static Asn1Object elementAt(ElementVector vector, int index) {
        if (vector.elements.size() <= index) {
            throw new IllegalArgumentException("too few objects in input vector");
        }
        return ((BytesProvider) vector.elements.elementAt(index)).asObject();
    }

    private void setEncoding(int encoding) {
        if (encoding < 0 || encoding > 2) {
            throw new IllegalArgumentException("invalid encoding value: " + encoding);
        }
        this.encoding = encoding;
    }

    /** The encodings of the present elements, in order, as the body of the EXTERNAL. */
    private byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedWriter writer = new CodedWriter(out);
        if (directReference != null) {
            writer.writeMessage(directReference.toDerObject());
        }
        if (indirectReference != null) {
            writer.writeMessage(indirectReference.toDerObject());
        }
        if (dataValueDescriptor != null) {
            writer.writeMessage(dataValueDescriptor.toDerObject());
        }
        writer.writeMessage(new IndefiniteLengthObject(true, encoding, externalContent));
        return out.toByteArray();
    }

    @Override
    final boolean matches(Asn1Object other) {
        if (!(other instanceof DerContentObject)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        DerContentObject that = (DerContentObject) other;
        if (directReference != null && (that.directReference == null || !that.directReference.equals(directReference))) {
            return false;
        }
        if (indirectReference != null && (that.indirectReference == null || !that.indirectReference.equals(indirectReference))) {
            return false;
        }
        if (dataValueDescriptor != null && (that.dataValueDescriptor == null || !that.dataValueDescriptor.equals(dataValueDescriptor))) {
            return false;
        }
        return externalContent == null ? that.externalContent == null : externalContent.equals(that.externalContent);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        if (directReference != null) {
            hash = directReference.hashCode();
        }
        if (indirectReference != null) {
            hash ^= indirectReference.hashCode();
        }
        if (dataValueDescriptor != null) {
            hash ^= dataValueDescriptor.hashCode();
        }
        if (externalContent != null) {
            hash ^= externalContent.hashCode();
        }
        return hash;
    }

    @Override
    final int encodedLength() throws IOException {
        int length = contents().length;
        return 1 + LengthCoder.lengthFieldSize(length) + length;
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    @Override
    final void writeTo(CodedWriter writer) throws IOException {
        // Constructed tag 8 (0x28), the length, then the elements.
        writer.writeByteArray(contents());
    }
}
