package com.fensatia.sdk.internal;

import java.security.SecureRandom;

/**
 * Cipher parameters together with the random source the operation should use.
 */
public class ParametersWithRandom implements CipherParameters {
    public final CipherParameters parameters;
    public final SecureRandom random;

    public ParametersWithRandom(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }
}
