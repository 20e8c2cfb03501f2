/*
 * Encodes a byte array as a primitive DER OCTET STRING: the tag byte 4, then the length, then the
 * raw bytes.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class RawBytesAttribute
        extends OctetStringBase
{
    public RawBytesAttribute(
            byte[]  string)
    {
        super(string);
    }
    
    @Override
    final boolean isConstructed()
    {
        return false;
    }
    
    @Override
    final int encodedLength()
    {
        // Counts one tag byte, the length header and the content. For example, with a 3-byte
        // content and a one-byte length header, the total is 1 + 1 + 3 = 5.
        return LengthCoder.encodeLength(bytes.length) + 1 + bytes.length;
    }
    
    @Override
    final void writeTo(
            CodedWriter out)
            throws IOException
    {
        byte[] bytes = this.bytes;
        // Writes the same three parts, in the same order, that encodedLength counts.
        out.writeRawByte(4);
        out.writeLength(bytes.length);
        out.out.write(bytes);
    }
}
