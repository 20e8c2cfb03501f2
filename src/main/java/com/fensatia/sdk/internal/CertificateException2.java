package com.fensatia.sdk.internal;

/**
 * A device certificate that cannot be used or stored: untrusted, of the wrong type, with a key
 * pair that does not match, or failing to persist.
 */
public class CertificateException2 extends Exception {
    public CertificateException2(String message) {
        super(message);
    }

    public CertificateException2(String message, Throwable cause) {
        super(message, cause);
    }
}
