package com.fensatia.sdk.internal;

/**
 * Scratch state of EnvironmentChecker's XOR decoder; callers hold lock while they use it.
 */
final class XorCipherState {
    static final Object lock = new Object();
    static int index;
    static int offset;

    /**
     * Returns the working buffer: a copy of the encoded chars whose first four (the key block
     * the decoder XORs the rest with) are unmasked with the seed, each with its own 16 bits of
     * it rotated by shift.
     */
    static char[] init(long seed, char[] chars, int shift) {
        char[] buffer = chars.clone();
        for (int i = 0; i < 4 && i < buffer.length; i++) {
            buffer[i] = (char) (buffer[i] ^ (char) (Long.rotateRight(seed, shift) >>> (16 * i)));
        }
        return buffer;
    }
}
