package com.fensatia.sdk.internal;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Immutable sequence of bytes, the value type of protobuf bytes fields. Equal contents give equal
 * instances, so a KeyPath can key a map.
 */
public final class KeyPath {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final KeyPath EMPTY = new KeyPath(ByteUtil.emptyBytes);

    private final byte[] bytes;
    private int hash;

    private KeyPath(byte[] bytes) {
        this.bytes = bytes;
    }

    public static KeyPath copyFrom(byte[] data) {
        return copyFrom(data, 0, data.length);
    }

    public static KeyPath copyFrom(byte[] data, int offset, int size) {
        if (size == 0) {
            return EMPTY;
        }
        byte[] copy = new byte[size];
        System.arraycopy(data, offset, copy, 0, size);
        return new KeyPath(copy);
    }

    /** The UTF-8 bytes of the text. */
    public static KeyPath fromString(String text) {
        return text.isEmpty() ? EMPTY : new KeyPath(text.getBytes(UTF_8));
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    public int size() {
        return bytes.length;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public String toStringUtf8() {
        return new String(bytes, UTF_8);
    }

    /** A stream reading exactly these bytes. */
    public CodedInputStream newCodedInput() {
        return CodedInputStream.newInstance(bytes, 0, bytes.length, true);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof KeyPath)) {
            return false;
        }
        return Arrays.equals(bytes, ((KeyPath) other).bytes);
    }

    @Override
    public int hashCode() {
        int h = hash;
        if (h == 0) {
            h = ByteUtil.hashBytes(bytes.length, bytes, 0, bytes.length);
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }

    @Override
    public String toString() {
        return String.format("<KeyPath@%s size=%d>", Integer.toHexString(System.identityHashCode(this)), size());
    }
}
