/*
 * An octet string written in constructed, indefinite-length form. Its content is either
 * concatenated from given segments or split on demand into chunks of at most 1000 bytes.
 * getSegmentEnumeration supplies the pieces to both encodedLength and writeTo, so the computed
 * length and the written output cover the same pieces.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class OctetStringSequence
        extends OctetStringBase {
    /**
     * Null when built from raw bytes; in that case the pieces come from chunking this.bytes
     * instead.
     */
    OctetStringBase[] segments = null;

    public OctetStringSequence(byte[] bytes) {
        super(bytes);
    }

    public OctetStringSequence(OctetStringBase[] segments) {
        super(concatSegments(segments));
        this.segments = segments;
    }

    private static byte[] concatSegments(OctetStringBase[] segments) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int i = 0;
        while (i != segments.length) try {
            // Every segment must be a RawBytesAttribute. i advances only after a successful write,
            // so in the ClassCastException branch segments[i] is the offending element, and its
            // class is named in the message.
            stream.write(((RawBytesAttribute) segments[i]).getBytes());
            i++;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(segments[i].getClass().getName() + " found in input should only contain DEROctetString");
        } catch (IOException e) {
            throw new IllegalArgumentException("exception converting octets " + e.toString());
        }
        return stream.toByteArray();
    }

    @Override
    final int encodedLength() throws IOException {
        Enumeration enumeration = getSegmentEnumeration();
        int j = 0;
        while (enumeration.hasMoreElements()) {
            j += ((BytesProvider) enumeration.nextElement()).asObject().encodedLength();
        }
        // The first 2 covers the tag and the indefinite-length byte written first; the second 2
        // covers the two zero end-of-contents bytes, matching writeTo.
        j += 2;
        return j + 2;
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    @Override
    public final void writeTo(CodedWriter writer)
            throws IOException {
        // 36 (0x24) is the constructed octet-string tag and 128 (0x80) marks an indefinite length,
        // so the content runs until the two zero bytes written at the end.
        writer.writeRawByte(36);
        writer.writeRawByte(128);
        Enumeration enumeration = getSegmentEnumeration();
        while (enumeration.hasMoreElements()) {
            writer.writeMessage((BytesProvider) enumeration.nextElement());
        }
        writer.writeRawByte(0);
        writer.writeRawByte(0);
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }

    public final Enumeration getSegmentEnumeration() {
        if (this.segments == null) {
            // split the raw content into chunks of at most 1000 bytes
            Vector vector = new Vector();
            int i = 0;
            // With 2500 bytes, i takes 0, 1000 and 2000, giving chunks of 1000, 1000 and 500
            // bytes; an empty array yields no chunks.
            while (i < this.bytes.length) {
                int j;

                if (i + 1000 > this.bytes.length) {
                    j = this.bytes.length;
                } else {
                    j = i + 1000;
                }
                byte[] chunk = new byte[j - i];
                System.arraycopy(this.bytes, i, chunk, 0, chunk.length);
                vector.addElement(new RawBytesAttribute(chunk));
                i += 1000;
            }
            // The chunk list is rebuilt on every call, so each enumeration is independent of
            // earlier ones.
            return vector.elements();
        }
        // Supplied segments are returned in their given order and sizes, without re-chunking.
        return new Enumeration() {
            int counter = 0;

            @Override
            public boolean hasMoreElements() {
                return this.counter < OctetStringSequence.this.segments.length;
            }

            @Override
            public Object nextElement() {
                return OctetStringSequence.this.segments[(this.counter++)];
            }
        };
    }
}
