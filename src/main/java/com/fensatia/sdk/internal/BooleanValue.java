package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * ASN.1 BOOLEAN (tag 1): one content byte, 0 for false and 0xFF for true. Any other non-zero byte
 * read from an encoding also counts as true and is kept as read.
 */
public class BooleanValue extends Asn1Object {
    private static final byte[] TRUE_VALUE = new byte[]{(byte) 0xff};
    private static final byte[] FALSE_VALUE = new byte[]{0};

    private final byte[] value;

    public BooleanValue(boolean value) {
        this.value = value ? TRUE_VALUE : FALSE_VALUE;
    }

    BooleanValue(byte[] value) {
        if (value.length != 1) {
            throw new IllegalArgumentException("byte value should have 1 byte in it");
        }
        if (value[0] == 0) {
            this.value = FALSE_VALUE;
        } else if ((value[0] & 0xff) == 0xff) {
            this.value = TRUE_VALUE;
        } else {
            this.value = value.clone();
        }
    }

    @Override
    final boolean matches(Asn1Object other) {
        return other instanceof BooleanValue && this.value[0] == ((BooleanValue) other).value[0];
    }

    @Override
    final int encodedLength() {
        // Tag, length and the one content byte.
        return 3;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final void writeTo(CodedWriter writer) throws IOException {
        writer.writeRawByte(0x01);
        writer.writeLength(1);
        writer.writeRawByte(this.value[0]);
    }

    @Override
    public int hashCode() {
        return this.value[0];
    }

    @Override
    public String toString() {
        return this.value[0] != 0 ? "TRUE" : "FALSE";
    }
}
