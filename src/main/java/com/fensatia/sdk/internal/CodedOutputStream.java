package com.fensatia.sdk.internal;

import java.nio.charset.Charset;

/**
 * Writes protobuf wire format into a flat byte array sized beforehand from getSerializedSize.
 */
public final class CodedOutputStream {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final byte[] buffer;
    private final int limit;
    private int position;

    private CodedOutputStream(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public static CodedOutputStream newInstance(byte[] flatArray) {
        return newInstance(flatArray, 0, flatArray.length);
    }

    public static CodedOutputStream newInstance(byte[] flatArray, int offset, int length) {
        return new CodedOutputStream(flatArray, offset, length);
    }

    // Tag writers

    public void writeTag(int fieldNumber, int wireType) {
        writeUInt32NoTag(CodedInputStream.makeTag(fieldNumber, wireType));
    }

    public void writeString(int fieldNumber, String value) {
        writeTag(fieldNumber, CodedInputStream.WIRETYPE_LENGTH_DELIMITED);
        byte[] bytes = value.getBytes(UTF_8);
        writeUInt32NoTag(bytes.length);
        writeRawBytes(bytes, 0, bytes.length);
    }

    public void writeBytes(int fieldNumber, KeyPath value) {
        writeTag(fieldNumber, CodedInputStream.WIRETYPE_LENGTH_DELIMITED);
        writeUInt32NoTag(value.size());
        for (int i = 0; i < value.size(); i++) {
            writeRawByte(value.byteAt(i));
        }
    }

    public void writeInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, CodedInputStream.WIRETYPE_VARINT);
        writeUInt64NoTag(value);
    }

    public void writeMessage(int fieldNumber, ErrorInfo value) {
        writeTag(fieldNumber, CodedInputStream.WIRETYPE_LENGTH_DELIMITED);
        writeUInt32NoTag(value.getSerializedSize());
        value.writeTo(this);
    }

    // Raw writers

    public void writeUInt32NoTag(int value) {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeUInt64NoTag(long value) {
        while ((value & ~0x7FL) != 0L) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawByte(int value) {
        if (position == limit) {
            throw new OutOfSpaceException();
        }
        buffer[position++] = (byte) value;
    }

    public void writeRawBytes(byte[] value, int offset, int length) {
        if (length > limit - position) {
            throw new OutOfSpaceException();
        }
        System.arraycopy(value, offset, buffer, position, length);
        position += length;
    }

    public int spaceLeft() {
        return limit - position;
    }

    /** Checks that the array was filled exactly, as it is when sized from getSerializedSize. */
    public void checkNoSpaceLeft() {
        if (spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    // Sizes

    public static int computeTagSize(int fieldNumber) {
        return computeUInt32SizeNoTag(CodedInputStream.makeTag(fieldNumber, 0));
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeTagSize(fieldNumber) + computeLengthDelimitedFieldSize(value.getBytes(UTF_8).length);
    }

    public static int computeBytesSize(int fieldNumber, KeyPath value) {
        return computeTagSize(fieldNumber) + computeLengthDelimitedFieldSize(value.size());
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeUInt64SizeNoTag(value);
    }

    public static int computeMessageSize(int fieldNumber, ErrorInfo value) {
        return computeTagSize(fieldNumber) + computeMessageSize(value);
    }

    /** Size of an embedded message without its tag: the length prefix plus the message. */
    public static int computeMessageSize(ErrorInfo value) {
        return computeLengthDelimitedFieldSize(value.getSerializedSize());
    }

    static int computeLengthDelimitedFieldSize(int fieldLength) {
        return computeUInt32SizeNoTag(fieldLength) + fieldLength;
    }

    public static int computeUInt32SizeNoTag(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    public static int computeUInt64SizeNoTag(long value) {
        int n = 1;
        while ((value & ~0x7FL) != 0L) {
            n++;
            value >>>= 7;
        }
        return n;
    }

    /** Thrown when the flat array is too small for what is written. */
    public static final class OutOfSpaceException extends RuntimeException {
        private static final long serialVersionUID = -6947486886997889499L;

        OutOfSpaceException() {
            super("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
    }
}
