package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BigIntegers {
    private static final BigInteger ZERO;

    static {
        BigInteger bigIntUtil = BigInteger.valueOf(0);
        ZERO = bigIntUtil;
    }

    /**
     * Returns a value with min ≤ x ≤ max; when min equals max, min itself is returned.
     */
    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom source) {
        int cmp = min.compareTo(max);
        if (cmp >= 0) {
            if (cmp > 0) {
                throw new IllegalArgumentException("'min' may not be greater than 'max'");
            }
            return min;
        } else if (min.bitLength() > max.bitLength() / 2) {
            return randomInRange(ZERO, max.subtract(min), source).add(min);
        } else {
            for (int i = 0; i < 1000; i++) {
                BigInteger x = new BigInteger(max.bitLength(), source);
                if (x.compareTo(min) >= 0 && x.compareTo(max) <= 0) {
                    return x;
                }
            }
            // After 1000 misses this uses fewer bits than max-min, so the result stays in range
            // but not uniformly.
            return new BigInteger(max.subtract(min).bitLength() - 1, source).add(min);
        }
    }
}
