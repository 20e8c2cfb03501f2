package com.fensatia.sdk.internal;

import java.io.IOException;

/// <summary>
/// Builds an encoded object from a tag number and a content source.
/// </summary>
public final class ObjectEncoderAdapter implements ObjectReader, BytesProvider
{
    private final int tagNumber;
    private final Asn1StreamParser source;

    /// <summary>Base constructor.</summary>
    /// <param name="tagNumber">the tag number for this object.</param>
    /// <param name="source">the source of the object's contents.</param>
    ObjectEncoderAdapter(final int tagNumber, final Asn1StreamParser source)
    {
        this.tagNumber = tagNumber;
        this.source = source;
    }

    /// <summary>
    /// Returns a new object holding the tag number and the source's contents.
    /// </summary>
    /// <exception cref="IOException">if the contents cannot be read.</exception>
    @Override
    public Asn1Object readAsn1Object() throws IOException {
        return new ContentEncoder(tagNumber, source.readVector());
    }

    /// <summary>
    /// Same as readAsn1Object, with I/O errors wrapped in SdkStateException.
    /// </summary>
    @Override
    public Asn1Object asObject() {
        try {
            return readAsn1Object();
        } catch (final IOException e) {
            throw new SdkStateException(e.getMessage(), e);
        }
    }
}
