package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Abstract base class for ASN.1 objects. Subclasses define equality through
 * {@link #matches(Asn1Object)} and serialization through {@link #encodedLength()} and
 * {@link #writeTo(CodedWriter)}; the static {@link #fromBytes(byte[])} parses an object
 * from encoded bytes.
 */
public abstract class Asn1Object extends Asn1Base {
    /**
     * Reconstructs the {@code Asn1Object} represented by the binary representation
     * contained within the specified {@code byte[]}.
     */
    public static Asn1Object fromBytes(final byte[] bytes) throws IOException {
        final Asn1StreamParser parser = new Asn1StreamParser(bytes);
        try {
            return parser.parseObject();
        } catch (final ClassCastException e) {
            throw new IOException("cannot recognise object in stream");
        }
    }

    /** Compares this object to the specified {@code Asn1Object} for equality. */
    abstract boolean matches(Asn1Object object);

    abstract int encodedLength() throws IOException;

    abstract boolean isConstructed();

    /** Writes this object to the specified writer. */
    abstract void writeTo(CodedWriter writer) throws IOException;

    Asn1Object() {
    }

    @Override
    public final Asn1Object asObject() {
        return this;
    }

    /**
     * Returns {@code true} if the object passed in as a parameter is equal to this
     * instance, {@code false} otherwise.
     */
    @Override
    public final boolean equals(final Object that) {
        return this == that || that instanceof BytesProvider && matches(((BytesProvider) that).asObject());
    }

    /**
     * This object's encoding as written by a CodedWriter. The encoding name is not looked at.
     */
    public final byte[] toEncoded(final String encoding) throws IOException {
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        new CodedWriter(out).writeMessage(this);
        return out.toByteArray();
    }

    Asn1Object asBase() {
        return this;
    }

    Asn1Object toDerObject() {
        return this;
    }
}
