package com.fensatia.sdk.internal;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads protobuf wire format (varints, fixed-width values and length-delimited fields) from a
 * byte array.
 */
public final class CodedInputStream {
    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_FIXED64 = 1;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    static final int WIRETYPE_START_GROUP = 3;
    static final int WIRETYPE_END_GROUP = 4;
    static final int WIRETYPE_FIXED32 = 5;
    private static final int TAG_TYPE_BITS = 3;
    private static final int TAG_TYPE_MASK = 7;
    private static final int DEFAULT_RECURSION_LIMIT = 100;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final byte[] buffer;
    private final boolean immutable;
    private int limit;
    private int pos;
    private int currentLimit = Integer.MAX_VALUE;
    private int recursionDepth;
    private final int recursionLimit = DEFAULT_RECURSION_LIMIT;

    /** The last tag read; 0 after the end of the input (or of the current limit) was reached. */
    public int lastTag;

    private CodedInputStream(byte[] buffer, int offset, int length, boolean immutable) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
        this.currentLimit = this.limit;
        this.immutable = immutable;
    }

    public static CodedInputStream newInstance(byte[] buf) {
        return newInstance(buf, 0, buf.length, false);
    }

    /**
     * Reads the given range of buf. If immutable is true the array is never changed by anyone,
     * so no copy of it is made.
     */
    public static CodedInputStream newInstance(byte[] buf, int offset, int length, boolean immutable) {
        return new CodedInputStream(buf, offset, length, immutable);
    }

    static int getTagWireType(int tag) {
        return tag & TAG_TYPE_MASK;
    }

    static int getTagFieldNumber(int tag) {
        return tag >>> TAG_TYPE_BITS;
    }

    static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << TAG_TYPE_BITS) | wireType;
    }

    /** Reads a field tag, or returns 0 at the end of the input. */
    public int readTag() throws IOException {
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (getTagFieldNumber(lastTag) == 0) {
            throw InvalidProtocolBufferException.invalidTag();
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        if (lastTag != value) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
    }

    /**
     * Skips the field of the given tag. Returns false if the tag is an end-group tag, which ends
     * the enclosing message.
     */
    public boolean skipField(int tag) throws IOException {
        switch (getTagWireType(tag)) {
            case WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WIRETYPE_FIXED64:
                skipRawBytes(8);
                return true;
            case WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WIRETYPE_START_GROUP:
                skipMessage();
                checkLastTagWas(makeTag(getTagFieldNumber(tag), WIRETYPE_END_GROUP));
                return true;
            case WIRETYPE_END_GROUP:
                return false;
            case WIRETYPE_FIXED32:
                skipRawBytes(4);
                return true;
            default:
                throw InvalidProtocolBufferException.invalidWireType();
        }
    }

    private void skipMessage() throws IOException {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }

    public String readString() throws IOException {
        int size = readRawVarint32();
        if (size > 0 && size <= limit - pos) {
            String result = new String(buffer, pos, size, UTF_8);
            pos += size;
            return result;
        }
        if (size == 0) {
            return "";
        }
        if (size < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        throw InvalidProtocolBufferException.truncatedMessage();
    }

    public KeyPath readBytes() throws IOException {
        int size = readRawVarint32();
        if (size > 0 && size <= limit - pos) {
            KeyPath result = KeyPath.copyFrom(buffer, pos, size);
            pos += size;
            return result;
        }
        if (size == 0) {
            return KeyPath.EMPTY;
        }
        if (size < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        throw InvalidProtocolBufferException.truncatedMessage();
    }

    /** Reads a length-delimited embedded message with the given parser. */
    public <T> T readMessage(MessageParser<T> parser, Codec extensionRegistry) throws IOException {
        int length = readRawVarint32();
        if (recursionDepth >= recursionLimit) {
            throw InvalidProtocolBufferException.recursionLimitExceeded();
        }
        int oldLimit = pushLimit(length);
        ++recursionDepth;
        T result = parser.parseFromBytes(this, extensionRegistry);
        checkLastTagWas(0);
        --recursionDepth;
        popLimit(oldLimit);
        return result;
    }

    public int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw InvalidProtocolBufferException.malformedVarint();
    }

    public byte readRawByte() throws IOException {
        if (pos == limit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return buffer[pos++];
    }

    public void skipRawBytes(int size) throws IOException {
        if (size < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        if (size > limit - pos) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        pos += size;
    }

    /** Limits reading to byteLimit more bytes; returns the old limit for popLimit. */
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
        if (byteLimit < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        int newLimit = pos + byteLimit;
        int oldLimit = currentLimit;
        if (newLimit > oldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        currentLimit = newLimit;
        limit = newLimit;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        currentLimit = oldLimit;
        limit = oldLimit;
    }

    public boolean isAtEnd() {
        return pos == limit;
    }
}
