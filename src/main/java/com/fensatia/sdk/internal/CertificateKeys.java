package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

/**
 * Key values taken from a list of certificates.
 */
public final class CertificateKeys {
    private CertificateKeys() {
    }

    /**
     * The RSA moduli of the certificates' public keys, in list order.
     */
    public static BigInteger[] moduli(List<X509Certificate> certificates) {
        BigInteger[] moduli = new BigInteger[certificates.size()];
        for (int i = 0; i < moduli.length; i++) {
            moduli[i] = ((RSAPublicKey) certificates.get(i).getPublicKey()).getModulus();
        }
        return moduli;
    }
}
