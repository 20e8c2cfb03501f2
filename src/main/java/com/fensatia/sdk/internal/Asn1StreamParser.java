package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads DER objects one after another from a byte array: universal SEQUENCE, SET, INTEGER,
 * OCTET STRING, NULL, OBJECT IDENTIFIER and the string types the object model has (it has no
 * BIT STRING class, so tag 3 is rejected),
 * plus context-tagged objects (read as explicitly tagged when constructed). readObject returns
 * null at the end of the input.
 */
final class Asn1StreamParser {
    private final InputStream in;

    Asn1StreamParser(byte[] encoding) {
        this.in = new ByteArrayInputStream(encoding);
    }

    Asn1StreamParser(byte[] encoding, byte unused) {
        this(encoding);
    }

    /** Reads the next object; a failure in the content becomes IOException. */
    Asn1Object readObject() throws IOException {
        int tag = in.read();
        if (tag < 0) {
            return null;
        }
        int tagNumber = tag & 0x1f;
        if (tagNumber == 0x1f) {
            tagNumber = 0;
            int b;
            do {
                b = in.read();
                if (b < 0) {
                    throw new EOFException("EOF found inside tag value.");
                }
                tagNumber = (tagNumber << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
        }
        int length = readLength();
        if (length > in.available()) {
            throw new EOFException("EOF encountered in middle of object");
        }
        byte[] contents = new byte[length];
        if (StreamUtils.readFully(in, contents) != length) {
            throw new EOFException("EOF encountered in middle of object");
        }
        boolean constructed = (tag & 0x20) != 0;
        if ((tag & 0x80) != 0) {
            BytesProvider inner = null;
            if (constructed && length > 0) {
                inner = new Asn1StreamParser(contents).readObject();
            } else if (!constructed) {
                inner = new RawBytesAttribute(contents);
            }
            return new IndefiniteLengthObject(constructed, tagNumber, inner);
        }
        switch (tagNumber) {
            case 0x10:
                return new DerSequence(readAll(contents));
            case 0x11:
                return new DerSet(readAll(contents));
            case 0x02:
                return new ByteStringValue(contents);
            case 0x04:
                return new RawBytesAttribute(contents);
            case 0x05:
                return EmptyOctetString.INSTANCE;
            case 0x06:
                return new BaseName(contents);
            case 0x12:
                return new BytesString(contents);
            case 0x14:
                return new DerTeletexString(contents);
            case 0x16:
                return new OctetStringValue2(contents);
            case 0x1a:
                return new OctetStringValue3(contents);
            case 0x1b:
                return new OctetStringValue(contents);
            case 0x1c:
                return new DerBitString(contents);
            default:
                throw new IOException("unknown tag " + tagNumber + " encountered");
        }
    }

    /** Same as readObject. */
    Asn1Object parseObject() throws IOException {
        return readObject();
    }

    /** Reads every object left in the input, in order. */
    ElementVector readVector() throws IOException {
        ElementVector vector = new ElementVector();
        Asn1Object item;
        while ((item = readObject()) != null) {
            vector.elements.addElement(item);
        }
        return vector;
    }

    private int readLength() throws IOException {
        int length = in.read();
        if (length < 0) {
            throw new EOFException("EOF found when length expected");
        }
        if (length > 127) {
            int size = length & 0x7f;
            if (size > 4) {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = in.read();
                if (next < 0) {
                    throw new EOFException("EOF found reading length");
                }
                length = (length << 8) + next;
            }
            if (length < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
        }
        return length;
    }

    private static BytesProvider[] readAll(byte[] contents) throws IOException {
        Asn1StreamParser parser = new Asn1StreamParser(contents);
        java.util.Vector items = new java.util.Vector();
        Asn1Object item;
        while ((item = parser.readObject()) != null) {
            items.addElement(item);
        }
        BytesProvider[] result = new BytesProvider[items.size()];
        items.copyInto(result);
        return result;
    }
}
