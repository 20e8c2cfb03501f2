/*
 * Static helpers for byte and char arrays: null-aware equality checks, a comparison that always
 * walks the whole array, a multiply-and-xor hash and a copy. The one-line methods at the end only
 * forward to these, so any change to the core methods changes every alias as well.
 */
package com.fensatia.sdk.internal;

public final class ArrayUtils {

    /**
     * Hashes from the last byte to the first, so null gives 0 and an empty array gives its seed of
     * 1; for {1} the seed is 2, and 2 * 257 ^ 1 gives 514 ^ 1 = 515.
     */
    public static int hashBytes(byte[] bArr) {
        if (bArr == null) {
            return 0;
        }
        int length = bArr.length;
        // The seed includes the length, so arrays of all-zero bytes of different lengths still
        // hash differently.
        int i = length + 1;
        while (true) {
            length--;
            if (length >= 0) {
                // The byte is sign-extended before the xor, so a byte of -1 flips every bit of the
                // running value.
                i = (i * 257) ^ bArr[length];
            } else {
                return i;
            }
        }
    }

    /**
     * The same reference, or two nulls, counts as equal; one null or a length mismatch returns
     * false at once.
     */
    public static boolean constantTimeEquals(byte[] bArr, byte[] bArr2) {
        if (bArr == bArr2) {
            return true;
        }
        if (bArr == null || bArr2 == null) {
            return false;
        }
        if (bArr.length != bArr2.length) {
            return false;
        }
        int i = 0;
        // Each pair's difference is ORed into one accumulator and the loop never exits early, so
        // it always visits every index of equal-length arrays. The result is true only if no bit
        // ever differed.
        for (int i2 = 0; i2 != bArr.length; i2++) {
            i |= bArr[i2] ^ bArr2[i2];
        }
        return i == 0;
    }

    /**
     * Unlike constantTimeEquals, this returns at the first differing char; two nulls are equal,
     * one null is not.
     */
    public static boolean equalsChars(char[] cArr, char[] cArr2) {
        if (cArr == cArr2) {
            return true;
        }
        if (cArr == null || cArr2 == null) {
            return false;
        }
        if (cArr.length != cArr2.length) {
            return false;
        }
        for (int i = 0; i != cArr.length; i++) {
            if (cArr[i] != cArr2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as equalsChars but for bytes: the same reference is equal, one null is unequal,
     * and it stops at the first difference.
     */
    public static boolean equalsBytes(byte[] bArr, byte[] bArr2) {
        if (bArr == bArr2) {
            return true;
        }
        if (bArr == null || bArr2 == null) {
            return false;
        }
        if (bArr.length != bArr2.length) {
            return false;
        }
        for (int i = 0; i != bArr.length; i++) {
            if (bArr[i] != bArr2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null passes through as null; otherwise a new array of the same length gets every byte, so
     * later writes to either array do not affect the other.
     */
    public static byte[] copyBytes(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        byte[] bArr2 = new byte[bArr.length];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        return bArr2;
    }

    // The callers name the same byte/char array comparisons and hash under several names.
    public static boolean areEqual(byte[] a, byte[] b) { return equalsBytes(a, b); }
    public static boolean areEqual(char[] a, char[] b) { return equalsChars(a, b); }
    public static boolean arraysEqual(byte[] a, byte[] b) { return equalsBytes(a, b); }
    public static int hashCode(byte[] data) { return hashBytes(data); }
    public static int arrayHash(byte[] data) { return hashBytes(data); }
    public static int computeHash(byte[] data) { return hashBytes(data); }
    public static int hashCodeOf(byte[] data) { return hashBytes(data); }
    public static int hashArray(byte[] data) { return hashBytes(data); }
    public static int getHashCode(byte[] data) { return hashBytes(data); }
}
