package com.fensatia.sdk.internal;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a JWE content key that was encrypted to the device certificate with RSA PKCS #1 v1.5
 * ("RSA1_5"), using the certificate's private key.
 */
public final class KeyDecrypter {
    private final CertificateManager certificateManager;

    public KeyDecrypter(CertificateManager certificateManager) {
        this.certificateManager = certificateManager;
    }

    public static boolean supports(String algorithm) {
        return "RSA1_5".equals(algorithm);
    }

    /**
     * Fails when no device certificate is installed.
     */
    public final SecretKey decryptKey(byte[] encryptedKey) throws KeyDecryptionException {
        RsaCertificate certificate = this.certificateManager.getCertificate();
        if (certificate == null) {
            throw new KeyDecryptionException("No device certificate to decrypt the key with");
        }
        return new SecretKeySpec(certificate.decrypt(encryptedKey), "AES");
    }
}
