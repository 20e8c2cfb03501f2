package com.fensatia.sdk.internal;

import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Validity checks on the device key's certificates.
 */
final class CertificateChecks {
    private CertificateChecks() {
    }

    /**
     * Throws when the X.509 certificate has expired at the given date. A certificate that is not
     * yet valid is not an expiry and passes.
     */
    static void checkValidity(Certificate certificate, Date date) throws CertificateExpiredException {
        try {
            ((X509Certificate) certificate).checkValidity(date);
        } catch (CertificateNotYetValidException e) {
            // Only expiry is reported to the caller.
        }
    }
}
