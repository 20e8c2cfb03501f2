/*
 * Wraps a char array as an ASN.1 BMPString primitive with tag 30, encoding each char as two bytes.
 * encodedLength counts the tag byte, the length field and the content, and writeTo emits exactly
 * those bytes in that order. Equality compares the arrays by content through ArrayUtils, and
 * hashCode mixes the chars starting from the last one.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class CharArrayValue extends Asn1Object implements TextValue {
    private char[] chars;

    @Override
    protected final boolean matches(Asn1Object asn1Object) {
        if (!(asn1Object instanceof CharArrayValue)) {
            return false;
        }
        CharArrayValue other = (CharArrayValue) asn1Object;
        if (!ArrayUtils.areEqual(this.chars, other.chars)) {
            return false;
        }
        return true;
    }

    @Override
    final int encodedLength() {
        // For example, 3 chars give 6 content bytes, so the total is 1 tag byte plus
        // LengthCoder.sizeOf(6) plus 6.
        return LengthCoder.sizeOf(this.chars.length * 2) + 1 + (this.chars.length * 2);
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        char[] cArr = this.chars;
        if (cArr == null) {
            return 0;
        }
        int length = cArr.length;
        // The seed is length + 1, so an empty array hashes to 1 and stays distinct from null's 0.
        // For {'A'}: i starts at 2, then 2*257 ^ 65 = 514 ^ 65 = 579.
        int i = length + 1;
        while (true) {
            length--;
            if (length < 0) {
                return i;
            }
            i = (i * 257) ^ this.chars[length];
        }
    }

    CharArrayValue(char[] chars) {
        this.chars = chars;
    }

    /** Writes the value as a BMPString: tag 30, length, then each char as two big-endian bytes. */
    @Override
    final void writeTo(CodedWriter codedWriter) throws IOException {
        codedWriter.writeRawByte(30);
        codedWriter.writeLength(this.chars.length * 2);
        int i = 0;
        while (true) {
            char[] cArr = this.chars;
            if (i != cArr.length) {
                char c = cArr[i];
                // The high byte is written before the low byte, giving big-endian UTF-16 code
                // units.
                codedWriter.writeRawByte((byte) (c >> 8));
                codedWriter.writeRawByte((byte) c);
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final String text() {
        return new String(this.chars);
    }

    @Override
    public final String toString() {
        return text();
    }
}
