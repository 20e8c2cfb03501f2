package com.fensatia.sdk.internal;

public final class ByteArrays {
    /**
     * Compares only the first length bytes, so length must not exceed either array's length. The
     * same reference (both null included) is equal, and length 0 gives true for two non-null
     * arrays.
     */
    public static boolean isEqualPrefix(byte[] left, byte[] right, int length) {
        if (right == left) {
            return true;
        }
        if (right != null && left != null) {
            boolean isEqualPrefix = true;
            // Stops at the first mismatching byte and returns false.
            for (int i = 0; i < length; i++) {
                isEqualPrefix = left[i] == right[i];
                if (!isEqualPrefix) {
                    break;
                }
            }
            return isEqualPrefix;
        }
        return false;
    }

    /**
     * Two nulls are equal; one null is never equal to an array.
     */
    public static boolean isEqual(byte[] a, byte[] b) {
        if (b == a) {
            return true;
        } else if (b == null || a == null) {
            return false;
        } else if (a.length != b.length) {
            return false;
        } else {
            return isEqualPrefix(a, b, a.length);
        }
    }

    /**
     * Copies into a new array, for example {1,2,3,4} with start 1 and length 2 gives {2,3}.
     */
    public static byte[] subBytes(byte[] source, int start, int length) {
        if (source != null) {
            if (source.length < start + length) {
                throw new RuntimeException("Subbyte request exceeds availble bytes.");
            } else {
                byte[] temp = new byte[length];
                System.arraycopy(source, start, temp, 0, length);
                return temp;
            }
        } else {
            throw new RuntimeException("Please initialize array before subbyte.");
        }
    }

    /**
     * Big-endian, most significant byte first: 0x0102L gives {0,0,0,0,0,0,1,2}.
     */
    public static byte[] longToBytes(long source) {
        return new byte[]{(byte)((int)(source >> 56)), (byte)((int)(source >> 48)), (byte)((int)(source >> 40)), (byte)((int)(source >> 32)), (byte)((int)(source >> 24)), (byte)((int)(source >> 16)), (byte)((int)(source >> 8)), (byte)((int)source)};
    }

    /**
     * A null side counts as empty, and the exception is thrown only when both are null.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        if (a != null || b != null) {
            int totalLength = 0;
            if (a != null) {
                totalLength += a.length;
            }

            if (b != null) {
                totalLength += b.length;
            }

            byte[] combined = new byte[totalLength];
            int index = 0;
            if (a != null) {
                System.arraycopy(a, 0, combined, 0, a.length);
                index += a.length;
            }

            if (b != null) {
                System.arraycopy(b, 0, combined, index, b.length);
            }

            return combined;
        } else {
            throw new RuntimeException("Please initialize arrays for union.");
        }
    }

    /**
     * A null data throws from subBytes, and a skip greater than the length gives a negative size.
     */
    public static byte[] tail(byte[] data, int skip) {
        return subBytes(data, skip, data != null ? data.length - skip : 0);
    }

    /**
     * Bytes are sign-extended before shifting, and the shift cycles 0..3 bits: {1,1,1,1,1} gives
     * 1+2+4+8+1 = 16. A null source throws.
     */
    public static int checksum(byte[] source) {
        int answer = 0;

        for(int i = 0; i < source.length; ++i) {
            answer += (int)source[i] << i % 4;
        }

        return answer;
    }
}
