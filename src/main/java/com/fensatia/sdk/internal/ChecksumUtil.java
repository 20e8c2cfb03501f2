package com.fensatia.sdk.internal;

import java.io.BufferedInputStream;
import java.io.IOException;

final class ChecksumUtil {

    /**
     * Returns the 1-based index of the first entry of {@code allowedHash} that equals the running hash of
     * a prefix of {@code str}, or 0 if there is none or {@code str} is null.
     */
    public static int matchesHash(String str, int version, long xorHash, long[] allowedHash) {
        // A null string yields 0, the same result as an empty string or no match.
        if (str == null) {
            return 0;
        }
        long hash = 0L;
        // The hash is compared after every character, so a match on any prefix returns at once and
        // later characters are never read.
        for (int iterations = 0; iterations < str.length(); iterations++) {
            hash = shiftMix(hash, version, xorHash, str.charAt(iterations));
            for (int checks = 0; checks < allowedHash.length; checks++) {
                if (hash == allowedHash[checks]) {
                    return checks + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Java precedence makes this ((hash << shift) ^ c) & mask. With shift 5 and mask 2^30-1, "ab"
     * gives 97, then (97 << 5) ^ 98 = 3138.
     */
    private static long shiftMix(long hash, int shift, long mask, char c) {
        return (hash << shift ^ c) & mask;
    }

    /**
     * Returns the 1-based index of the first entry of {@code hashes} that equals the running hash of a
     * prefix of the stream, or 0 if there is none or the stream cannot be read.
     */
    public static int checksumStream(BufferedInputStream bufferedInputStream, long[] hashes) {
        long checksum = 0L;
        try {
            int read;
            // Bytes read are 0..255, so the cast to char never sets a high byte. On a match the
            // stream is left just past the matching prefix.
            while ((read = bufferedInputStream.read()) != -1) {
                checksum = shiftMix(checksum, 5, 1073741823L, (char) read);
                for (int index = 0; index < hashes.length; index++) {
                    if (checksum == hashes[index]) {
                        return index + 1;
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return 0;
    }

    /**
     * A null string returns 0, the same as an empty one.
     */
    public static long hashString(String str) {
        if (str == null) {
            return 0L;
        }
        long hash = 0L;
        for (int i = 0; i < str.length(); i++) {
            hash = mixHash(hash, str.charAt(i));
        }
        return hash;
    }

    private static long mixHash(long hash, char c) {
        // This is (hash << 5) ^ ((hash & ~0x7ffffff) >> 27) ^ c: the bits above bit 26 are folded
        // back down, and the result is not masked. For "ab": 97, then 3104 ^ 98 = 3138.
        return hash << 5 ^ (hash & ~0x7ffffffL) >> 27 ^ c;
    }
}
