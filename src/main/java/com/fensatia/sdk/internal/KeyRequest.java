package com.fensatia.sdk.internal;

/**
 * A request to generate a key pair and a certificate request for it: the request id and key alias
 * are echoed in the answer, the subject goes into the certificate request.
 */
final class KeyRequest {
    String requestId;
    String keyAlias;
    String subject;
    KeySpec keySpec;

    /**
     * The requested key: only RSA, SHA256withRSA and 2048 bits are accepted.
     */
    static final class KeySpec {
        String algorithm;
        String signatureAlgorithm;
        int keySize;
    }
}
