/*
 * Holds an ASN.1 object identifier as a dotted decimal string and converts it to and from the
 * base-128 content octets used in DER. A string is checked by isValidOid when constructed, while
 * raw contents are decoded arc by arc into the string. The content octets are built on the first
 * getEncoded call and cached, and encodedLength and writeTo both read them from there. The static
 * fromEncoding keeps a shared table of PathBuilder instances so that a repeated encoding can reuse
 * one object.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class BaseName extends Asn1Object {
    /**
     * Up to 256 rows, each of 256 slots, created on demand and indexed by the second-to-last and
     * last bytes of an encoding; the table is static and shared by all callers.
     */
    private static PathBuilder[][] cache = new PathBuilder[256][];
    /**
     * Content octets without tag or length; null until getEncoded first runs and reused
     * afterwards, so it reflects oid as it was at that first call.
     */
    private byte[] encoded;
    public String oid;

    public BaseName(String identifier) {
        // Rejects anything isValidOid refuses, such as "3.1" or "1.", before the string is stored.
        if (!isValidOid(identifier)) {
            throw new IllegalArgumentException(new StringBuilder("string ").append(identifier).append(" not an OID").toString());
        } else {
            this.oid = identifier;
        }
    }

    // Decodes the base-128 arcs; the first octet group holds the first two arcs.
    BaseName(byte[] contents) {
        StringBuffer stringBuffer = new StringBuffer();
        boolean first = true;
        long value = 0L;
        BigInteger bigValue = null;
        for (int i = 0; i != contents.length; i++) {
            int octet = contents[i] & 0xff;
            // 36028797018963968 is 2^55; below it one more 7-bit shift plus 127 still fits in a
            // long, so larger arcs carry on in BigInteger instead.
            if (value < 36028797018963968L) {
                value = value * 128L + (octet & 0x7f);
                // A set high bit means more octets of this arc follow, so the value keeps
                // accumulating and nothing is emitted yet.
                if ((octet & 0x80) != 0) {
                    continue;
                }
                if (first) {
                    // The first subidentifier packs first*40+second: 42 gives 42/40=1, so "1.2";
                    // 85 gives 2 and 85-80=5, so "2.5"; any value of 80 or more takes the arc-2
                    // branch, with the rest as the second arc.
                    int firstArc = (int) value / 40;
                    if (firstArc != 0) {
                        long offset;
                        if (firstArc != 1) {
                            stringBuffer.append('2');
                            offset = 80L;
                        } else {
                            stringBuffer.append('1');
                            offset = 40L;
                        }
                        value -= offset;
                    } else {
                        stringBuffer.append('0');
                    }
                    first = false;
                }
                stringBuffer.append('.');
                stringBuffer.append(value);
            } else {
                if (bigValue == null) {
                    bigValue = BigInteger.valueOf(value);
                }
                // Each further octet shifts in seven more bits; the arc is printed once an octet
                // without the high bit ends it.
                bigValue = bigValue.shiftLeft(7).or(BigInteger.valueOf(octet & 0x7f));
                if ((octet & 0x80) != 0) {
                    continue;
                }
                stringBuffer.append('.');
                stringBuffer.append(bigValue);
                bigValue = null;
            }
            // Reached only after a complete arc, so the next arc starts from zero.
            value = 0L;
        }
        this.oid = stringBuffer.toString();
    }

    // Looks the encoding up in a cache keyed by its last two bytes, probing one neighbouring slot in each direction.
    static PathBuilder fromEncoding(byte[] encoding) throws IOException {
        // Encodings shorter than three bytes always get a fresh instance that is not cached.
        if (encoding.length < 3) {
            return new PathBuilder(encoding);
        }
        int row = encoding[encoding.length - 2] & 0xff;
        PathBuilder[] pathBuilderArr = cache[row];
        if (pathBuilderArr == null) {
            pathBuilderArr = new PathBuilder[256];
            cache[row] = pathBuilderArr;
        }
        int column = encoding[encoding.length - 1] & 0xff;
        if (pathBuilderArr[column] == null) {
            pathBuilderArr[column] = new PathBuilder(encoding);
            return pathBuilderArr[column];
        } else if (ArrayUtils.equalsBytes(encoding, pathBuilderArr[column].getEncoded())) {
            return pathBuilderArr[column];
        } else {
            // On a collision the same column of the next row is tried, then the next column of
            // that row; if all three slots hold other encodings, a fresh uncached instance is
            // returned.
            row = (row + 1) % 256;
            pathBuilderArr = cache[row];
            if (pathBuilderArr == null) {
                pathBuilderArr = new PathBuilder[256];
                cache[row] = pathBuilderArr;
            }
            if (pathBuilderArr[column] == null) {
                pathBuilderArr[column] = new PathBuilder(encoding);
                return pathBuilderArr[column];
            } else if (ArrayUtils.equalsBytes(encoding, pathBuilderArr[column].getEncoded())) {
                return pathBuilderArr[column];
            } else {
                column = (column + 1) % 256;
                if (pathBuilderArr[column] == null) {
                    pathBuilderArr[column] = new PathBuilder(encoding);
                    return pathBuilderArr[column];
                } else if (ArrayUtils.equalsBytes(encoding, pathBuilderArr[column].getEncoded())) {
                    return pathBuilderArr[column];
                } else {
                    return new PathBuilder(encoding);
                }
            }
        }
    }

    private static void writeBase128(ByteArrayOutputStream byteArrayOutputStream, long value) throws IOException {
        // Nine 7-bit groups cover a 63-bit value. The buffer fills from the end: the last byte has
        // no continuation bit and earlier ones carry 0x80, so 300 writes 0x82 0x2C.
        byte[] buffer = new byte[9];
        int pos = 8;
        buffer[8] = (byte) ((int) value & 0x7f);
        while (value >= 128L) {
            value >>= 7;
            pos--;
            buffer[pos] = (byte) ((int) value & 0x7f | 0x80);
        }
        byteArrayOutputStream.write(buffer, pos, 9 - pos);
    }

    private static void writeBigInteger(ByteArrayOutputStream byteArrayOutputStream, BigInteger bigInteger) throws IOException {
        // Number of 7-bit groups, rounded up; zero has bit length 0 and is written as a single 0
        // byte.
        int byteCount = (bigInteger.bitLength() + 6) / 7;
        if (byteCount == 0) {
            byteArrayOutputStream.write(0);
            return;
        }
        byte[] buffer = new byte[byteCount];
        int last = byteCount - 1;
        for (int i = last; i >= 0; i--) {
            // Every byte gets the continuation bit while filling from the end, and the last byte
            // then has it cleared.
            buffer[i] = (byte) (bigInteger.intValue() | 128);
            bigInteger = bigInteger.shiftRight(7);
        }
        buffer[last] = (byte) (buffer[last] & 127);
        byteArrayOutputStream.write(buffer, 0, buffer.length);
    }

    private static boolean isValidOid(String str) {
        // Needs a first arc of 0, 1 or 2 and a dot at index 1. Scanning from the end, each dot
        // must have a digit after it and index 2 must be a digit, so "1.2" passes while "1..2" and
        // "1.2." fail. Only characters and dot placement are checked.
        if (str.length() < 3 || str.charAt(1) != '.') {
            return false;
        }
        char charAt = str.charAt(0);
        if (charAt < '0' || charAt > '2') {
            return false;
        }
        boolean digitSeen = false;
        for (int length = str.length() - 1; length >= 2; length--) {
            char current = str.charAt(length);
            if ('0' > current || current > '9') {
                if (current != '.') {
                    return false;
                }
                if (!digitSeen) {
                    return false;
                }
                digitSeen = false;
            } else {
                digitSeen = true;
            }
        }
        return digitSeen;
    }

    private void encodeContent(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        DotTokenizer dotTokenizer = new DotTokenizer(this.oid);
        // The first two arcs become one subidentifier, so "1.2.840" writes 1*40+2=42 and then 840
        // as 0x86 0x48.
        long arc = (long) ((Integer.parseInt(dotTokenizer.nextToken()) * 40) + Integer.parseInt(dotTokenizer.nextToken()));
        arcs:
        while (true) {
            writeBase128(byteArrayOutputStream, arc);
            while (dotTokenizer.hasMoreTokens()) {
                String nextToken = dotTokenizer.nextToken();
                // Tokens shorter than 18 digits fit a long and loop back to writeBase128; longer
                // ones are written through BigInteger.
                if (nextToken.length() < 18) {
                    arc = Long.parseLong(nextToken);
                    continue arcs;
                }
                writeBigInteger(byteArrayOutputStream, new BigInteger(nextToken));
            }
            return;
        }
    }

    @Override
    final boolean matches(Asn1Object asn1Object) {
        if (asn1Object instanceof BaseName) {
            // Identity is the dotted string, which keeps matches consistent with hashCode.
            return this.oid.equals(((BaseName) asn1Object).oid);
        }
        return false;
    }

    @Override
    final int encodedLength() throws IOException {
        int length = getEncoded().length;
        // Content length plus the length octets plus one tag byte.
        return length + (LengthCoder.lengthOf(length) + 1);
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    public int hashCode() {
        return this.oid.hashCode();
    }

    @Override
    final void writeTo(CodedWriter writer) throws IOException {
        byte[] encoded = getEncoded();
        // 6 is the universal tag for OBJECT IDENTIFIER.
        writer.writeRawByte(6);
        writer.writeLength(encoded.length);
        writer.out.write(encoded);
    }

    protected final byte[] getEncoded() throws IOException {
        if (this.encoded == null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            encodeContent(byteArrayOutputStream);
            this.encoded = byteArrayOutputStream.toByteArray();
        }
        return this.encoded;
    }

    @Override
    public String toString() {
        return this.oid;
    }
}
