package com.fensatia.sdk.internal;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Supplies a list of <tt>X509Certificate</tt>s.
 */
public interface CertificateListSource {
    /**
     * Returns the certificates.
     *
     * @return an <tt>X509Certificate</tt> indexed list.
     */
    List<X509Certificate> values();
}
