/*
 * Converts between an int and four bytes in big-endian order at a given offset; writeInt followed
 * by readInt at the same offset returns the original value.
 */
package com.fensatia.sdk.internal;

public abstract class BigEndianCodec {
  public static int readInt(byte[] bytes, int offset) {
    int value = bytes[offset] << 24;
    int index = offset + 1;
    value |= (bytes[index] & 255) << 16;
    index = index + 1;
    value |= (bytes[index] & 255) << 8;
    return bytes[index + 1] & 255 | value;
  }

  public static void writeInt(int value, byte[] bytes, int offset) {
    bytes[offset] = (byte)(value >>> 24);
    offset += 1;
    bytes[offset] = (byte)(value >>> 16);
    offset += 1;
    bytes[offset] = (byte)(value >>> 8);
    ++offset;
    bytes[offset] = (byte)value;
  }
}
