/*
 * Holds raw bytes as a primitive ASN.1 value. Equality compares the arrays, encodedLength sizes
 * what writeTo emits, and toString reads the bytes as a signed integer.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.math.BigInteger;

public class ByteStringValue extends Asn1Object {
    byte[] bytes;

    public ByteStringValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    final boolean matches(Asn1Object obj) {
        if (!(obj instanceof ByteStringValue)) {
            return false;
        }

        ByteStringValue oct = (ByteStringValue) obj;
        return ArrayUtils.areEqual(bytes, oct.bytes);
    }

    @Override
    final int encodedLength() {
        int length = this.bytes.length;
        return 1 + LengthCoder.lengthOf(length) + length; //tag + length size + content length
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final void writeTo(CodedWriter out) throws IOException {
        byte[] bytes = this.bytes;
        out.writeRawByte(2); // INTEGER tag

        int length = bytes.length;
        out.writeLength(length);
        out.out.write(bytes);
    }

    @Override
    public int hashCode() {
        // XORs each unsigned byte shifted left by its index modulo 4, so bytes at indices 0 and 4
        // share a shift; an empty array hashes to 0.
        int hashCode = 0;
        for (int i = 0; i != bytes.length; i++) {
            hashCode ^= (bytes[i] & 0xff) << (i % 4);
        }
        return hashCode;
    }

    @Override
    public String toString() {
        // BigInteger reads the bytes as big-endian two's complement, so a single 0xFF prints -1,
        // and an empty array makes it throw NumberFormatException.
        return new BigInteger(this.bytes).toString();
    }
}
