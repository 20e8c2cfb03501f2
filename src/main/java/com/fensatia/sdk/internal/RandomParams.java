/*
 * Pairs a SecureRandom source with an integer strength in two public, mutable fields.
 */
package com.fensatia.sdk.internal;

import java.security.SecureRandom;

public class RandomParams {
    public SecureRandom random;
    public int strength;

    public RandomParams(SecureRandom secureRandom, int strength) {
        this.random = secureRandom;
        this.strength = strength;
    }
}
