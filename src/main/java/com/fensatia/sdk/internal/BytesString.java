/*
 * An ASN.1 primitive string with tag 18 that keeps its content as raw bytes, compares and hashes
 * by content, and writes itself as tag, length and content through a CodedWriter.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * <P>
 * An ASN.1 string value with tag 18 whose content is held as raw bytes.</P>
 */
public final class BytesString extends Asn1Object implements TextValue {
	private byte octets[];

	BytesString (final byte octets[])
	{
		this.octets = octets;
	}

	@Override
	final boolean matches(final Asn1Object obj)
	{
		if (!(obj instanceof BytesString)) {
			return false;
		}

		final BytesString bString = (BytesString) obj;

		return ArrayUtils.areEqual(octets, bString.octets);
	}

	@Override
	final int encodedLength()
	{
		// One tag byte, then the length octets as LengthCoder counts them, then the content bytes.
		return 1 + LengthCoder.encodedSize(octets.length) + octets.length;
	}

	@Override
	final boolean isConstructed()
	{
		return false;
	}

    @Override
    public final int hashCode()
    {
        return ArrayUtils.getHashCode(octets);
    }

    @Override
	final void writeTo(final CodedWriter writer)
	throws IOException
	{
		// The tag goes out as one raw byte rather than through writeTag, so a writer that
		// overrides writeRawByte also sees it.
		writer.writeRawByte(18);
		writer.writeLength(octets.length);
		writer.out.write(octets);
	}

    @Override
    public final String text() {
            // Each byte becomes one char through TextCodec.toLatin1Chars before the String is
            // built.
            return new String(TextCodec.toLatin1Chars(octets));
    }

    @Override
    public final String toString()
    {
    	return text();
    }
}
