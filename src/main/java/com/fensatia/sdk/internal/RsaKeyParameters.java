package com.fensatia.sdk.internal;

import java.math.BigInteger;

/**
 * An RSA key: modulus and exponent. The flag (getEnabled) tells whether the exponent is the
 * private one.
 */
public class RsaKeyParameters extends EnabledFlag {
    public final BigInteger modulus;
    public final BigInteger exponent;

    public RsaKeyParameters(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate);
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
