/*
 * Copies a slice of a byte array, and joins several byte arrays into one new array; both helpers
 * are static.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteUtil2 {
    // Counters updated on every call; they do not affect the results.
    private static int base = 1;
    private static int lastIndex = 0;

    /**
     * The copy has exactly length bytes. System.arraycopy throws if the range falls outside
     * source, e.g. offset 4 and length 3 on a 6-byte array.
     */
    public static byte[] copyRange(byte[] source, int offset, int length) {
        int step = base + 77;
        lastIndex = step % 128;
        int parity = step % 2;
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        int nextStep = base + 43;
        lastIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return copy;
    }

    /**
     * Null entries are skipped, so concat(a, null, b) gives a's bytes then b's; with no arguments
     * the result is empty.
     */
    public static byte[] concat(byte[]... arrays) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            for (byte[] array : arrays) {
                if (array != null) {
                    int step = base + 61;
                    lastIndex = step % 128;
                    int parity = step % 2;
                    stream.write(array);
                    int nextStep = base + 71;
                    lastIndex = nextStep % 128;
                    int nextParity = nextStep % 2;
                }
            }
            return stream.toByteArray();
        } catch (IOException e) {
            // OutputStream.write(byte[]) declares IOException, so it is caught here and rethrown
            // unchecked.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
