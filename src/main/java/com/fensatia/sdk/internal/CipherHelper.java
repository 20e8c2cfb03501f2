package com.fensatia.sdk.internal;

/**
 * Working state for block decoding lives in these statics, so callers must hold lock while using
 * counter, left and right.
 */
public final class CipherHelper {
    public static final Object lock = new Object();
    public static int counter;
    public static int left;
    public static int right;

    /**
     * Mixes the four bytes of value through four tables: add, xor, then add, all wrapping on int
     * overflow.
     */
    public static int roundF(int value) {
        int[][] tables = CipherTables.tables.sboxes;
        return (((tables[0][value >>> 24] + tables[1][(value >>> 16) & 0xff]) ^ tables[2][(value >>> 8) & 0xff])
                + tables[3][value & 0xff]);
    }

    /**
     * Reverses in place; with an odd length the middle element stays put.
     */
    public static void reverse(int[] input) {
        for (int i = 0; i < input.length / 2; i++) {
            int temp = input[i];
            input[i] = input[input.length - i - 1];
            input[input.length - i - 1] = temp;
        }
    }
}
