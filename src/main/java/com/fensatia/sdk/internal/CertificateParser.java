package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored device certificate bytes (one or more X.509 certificates) into a chain.
 */
final class CertificateParser {

    private CertificateParser() {
    }

    /**
     * Bytes that hold no readable certificate give an empty list.
     */
    static List<Certificate> parse(byte[] bytes) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            return new ArrayList<Certificate>(factory.generateCertificates(new ByteArrayInputStream(bytes)));
        } catch (CertificateException e) {
            return new ArrayList<Certificate>();
        }
    }
}
