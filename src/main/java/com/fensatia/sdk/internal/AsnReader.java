package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Reads one DER value at a time from a stream into plain Java objects: SEQUENCE and SET become a
 * Vector, INTEGER a BigInteger, OBJECT IDENTIFIER a dotted String, NULL null, BOOLEAN a Boolean,
 * OCTET STRING the bytes, BIT STRING the bytes after the unused-bits count, the string types a
 * String, UTCTime and GeneralizedTime a Date, a context-specific [n] an OtpRequest, anything else
 * its content bytes. With deep false the elements of a SEQUENCE or SET are left as their own full
 * encodings (byte[]), to be read again with a new AsnReader; with deep true they are decoded too.
 */
public final class AsnReader {
    private final InputStream in;

    public AsnReader(InputStream in) {
        this.in = in;
    }

    public final Object readObject(boolean deep) {
        try {
            int tag = in.read();
            if (tag < 0) {
                throw new EOFException("End of ASN.1 stream");
            }
            return decode(tag, readContents(readLength()), deep);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static Object decode(int tag, byte[] contents, boolean deep) throws IOException, ParseException {
        switch (tag) {
            case 0x30:
            case 0x31: {
                Vector<Object> elements = new Vector<>();
                ByteArrayInputStream body = new ByteArrayInputStream(contents);
                AsnReader reader = new AsnReader(body);
                while (body.available() > 0) {
                    elements.addElement(deep ? reader.readObject(true) : reader.readEncoded());
                }
                return elements;
            }
            case 0x01:
                return Boolean.valueOf(contents.length > 0 && contents[0] != 0);
            case 0x02:
                return new BigInteger(contents);
            case 0x03: {
                byte[] bits = new byte[Math.max(contents.length - 1, 0)];
                System.arraycopy(contents, contents.length - bits.length, bits, 0, bits.length);
                return bits;
            }
            case 0x04:
                return contents;
            case 0x05:
                return null;
            case 0x06:
                return objectIdentifier(contents);
            case 0x0c:
                return new String(contents, StandardCharsets.UTF_8);
            case 0x12:
            case 0x13:
            case 0x14:
            case 0x16:
            case 0x1a:
                return new String(contents, StandardCharsets.ISO_8859_1);
            case 0x1e:
                return new String(contents, StandardCharsets.UTF_16BE);
            case 0x17:
                return time(new String(contents, StandardCharsets.US_ASCII), "yyMMddHHmmss");
            case 0x18:
                return time(new String(contents, StandardCharsets.US_ASCII), "yyyyMMddHHmmss");
            default:
                if ((tag & 0xc0) == 0x80) {
                    return new OtpRequest(tag & 0x1f, contents);
                }
                return contents;
        }
    }

    // The next value with its tag and length, as one byte array.
    private byte[] readEncoded() throws IOException {
        int tag = in.read();
        if (tag < 0) {
            throw new EOFException("End of ASN.1 stream");
        }
        int length = readLength();
        byte[] contents = readContents(length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(contents.length + 6);
        DerOutputStream der = new DerOutputStream(out);
        der.writeTagged(tag, contents);
        der.flush();
        return out.toByteArray();
    }

    private int readLength() throws IOException {
        int length = in.read();
        if (length < 0) {
            throw new EOFException("End of ASN.1 stream");
        }
        if (length == 0x80) {
            throw new IOException("Indefinite length not supported");
        }
        if (length > 0x7f) {
            int count = length & 0x7f;
            if (count > 4) {
                throw new IOException("Length field too long: " + count);
            }
            length = 0;
            for (int i = 0; i < count; i++) {
                int next = in.read();
                if (next < 0) {
                    throw new EOFException("End of ASN.1 stream");
                }
                length = (length << 8) | next;
            }
            if (length < 0) {
                throw new IOException("Negative length");
            }
        }
        return length;
    }

    private byte[] readContents(int length) throws IOException {
        if (length > in.available()) {
            throw new EOFException("DER length " + length + " exceeds the data");
        }
        byte[] contents = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = in.read(contents, offset, length - offset);
            if (read < 0) {
                throw new EOFException("DER length " + length + " exceeds the data");
            }
            offset += read;
        }
        return contents;
    }

    private static String objectIdentifier(byte[] contents) {
        StringBuilder oid = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (byte b : contents) {
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) == 0) {
                if (first) {
                    int head = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
                    oid.append(head).append('.').append(value.subtract(BigInteger.valueOf(head * 40L)));
                    first = false;
                } else {
                    oid.append('.').append(value);
                }
                value = BigInteger.ZERO;
            }
        }
        return oid.toString();
    }

    private static Date time(String text, String pattern) throws ParseException {
        // Only whole seconds in UTC ("Z") are read; a fraction or offset after them is ignored.
        String digits = text.length() > pattern.length() ? text.substring(0, pattern.length()) : text;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(digits);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
