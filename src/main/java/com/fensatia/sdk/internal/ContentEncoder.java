package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A constructed APPLICATION-tagged object with indefinite length: the identifier (class bits
 * 0x60 and the tag number), 0x80, the elements' encodings in order, then two end-of-contents
 * bytes.
 */
public final class ContentEncoder extends Asn1Object {
    private final int tag;
    private final byte[] octets;

    public ContentEncoder(int tag, ElementVector vector) {
        this.tag = tag;
        this.octets = encodeElements(vector);
    }

    private static byte[] encodeElements(ElementVector vector) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i != vector.elements.size(); i++) {
            try {
                out.write(((BytesProvider) vector.elements.elementAt(i)).asObject().toEncoded("BER"));
            } catch (IOException e) {
                throw new SdkStateException("malformed object: " + e, e);
            }
        }
        return out.toByteArray();
    }

    @Override
    final boolean matches(Asn1Object other) {
        if (!(other instanceof ContentEncoder)) {
            return false;
        }
        ContentEncoder that = (ContentEncoder) other;
        return this.tag == that.tag && ArrayUtils.areEqual(this.octets, that.octets);
    }

    @Override
    public int hashCode() {
        return this.tag ^ ArrayUtils.hashBytes(this.octets);
    }

    @Override
    final int encodedLength() {
        // Identifier, the indefinite-length marker, the contents and the two closing bytes.
        return LengthCoder.tagLength(this.tag) + 1 + this.octets.length + 2;
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    @Override
    final void writeTo(CodedWriter writer) throws IOException {
        writer.writeTag(0x60, this.tag);
        writer.writeRawByte(0x80);
        writer.out.write(this.octets);
        writer.writeRawByte(0x00);
        writer.writeRawByte(0x00);
    }
}
