/*
 * Holds a non-null byte array as an ASN.1 octet-string value. Equality, hashing, hex text and the
 * stream view all read that same array, and asBase and toDerObject both wrap it in a
 * RawBytesAttribute.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public abstract class OctetStringBase extends Asn1Object implements StreamSource
{
    byte[]  bytes;

    public OctetStringBase(byte[] string) {
        if (string == null) {
            throw new NullPointerException("string cannot be null");
        }
        // The caller's array is kept as it is, and getBytes hands back that same reference.
        this.bytes = string;
    }

    @Override
    final boolean matches(Asn1Object obj)
    {
        if (!(obj instanceof OctetStringBase))
        {
            return false;
        }

        OctetStringBase other = (OctetStringBase)obj;

        // Only the byte contents are compared, so two different subclasses holding equal bytes
        // match.
        return ArrayUtils.areEqual(bytes, other.bytes);
    }

    @Override
    public final Asn1Object readAsn1Object() {
        return asObject();
    }

    @Override
    final Asn1Object asBase() {
        return new RawBytesAttribute(bytes);
    }

    @Override
    final Asn1Object toDerObject() {
        return new RawBytesAttribute(bytes);
    }

    @Override
    public int hashCode()
    {
        return ArrayUtils.computeHash(getBytes());
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        // Text is "#" followed by the hex of the bytes, e.g. two bytes give "#" and four hex
        // digits.
        return "#" + new String(Hex.encode(bytes));
    }

    @Override
    public final InputStream values() {
        return new ByteArrayInputStream(bytes);
    }
}
