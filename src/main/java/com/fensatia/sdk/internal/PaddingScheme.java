/*
 * Adds padding and strips it from blocks, where every pad byte holds the pad length. finish fills
 * the tail of a block, and update reads the last byte to check the padding and return its length.
 */
package com.fensatia.sdk.internal;

/**
 * Adds and checks block padding in which every pad byte holds the pad length.
 */
public final class PaddingScheme implements Hasher
{
    public PaddingScheme() {
        super();
    }
    
    @Override
    public final int update(final byte[] array) {
        try {
            // The last byte, read as unsigned, gives the pad length. A block ending 03 03 03
            // returns 3. A zero or a length above the block size is rejected, and an empty array
            // fails on the index and goes out through the catch.
            final int n = array[array.length - 1] & 0xFF;
            if (n > array.length || n == 0) {
                throw new CipherTextException("pad block corrupted");
            }
            for (int i = 1; i <= n; ++i) {
                if (array[array.length - i] != n) {
                    throw new CipherTextException("pad block corrupted");
                }
            }
            return n;
        }
        catch (final Throwable t) {
            // The catch rethrows the original throwable unchanged, so CipherTextException leaves
            // the method without being declared.
            throw PaddingScheme.<RuntimeException>rethrow(t);
        }
    }
    
    @Override
    public final int finish(final byte[] array, final int n) {
        // The pad value is the number of free bytes. For a 16-byte block with n = 13, indices 13
        // to 15 get 3 and 3 is returned. If n equals the length, nothing is written and 0 is
        // returned.
        final byte b = (byte)(array.length - n);
        for (int i = n; i < array.length; ++i) {
            array[i] = b;
        }
        return b;
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
