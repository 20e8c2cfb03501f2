package com.fensatia.sdk.internal;

/**
 * A device certificate that cannot be used or stored: untrusted, of the wrong type, with a key
 * pair that does not match, or failing to persist.
 */
public class DeviceCertificateException extends Exception {
    public DeviceCertificateException(String message) {
        super(message);
    }

    public DeviceCertificateException(String message, Throwable cause) {
        super(message, cause);
    }
}
