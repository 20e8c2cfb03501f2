package com.fensatia.sdk.internal;

/**
 * One-shot signing and verification through a SecureChannel signer.
 */
public final class SignatureVerifier {
    private SignatureVerifier() {
    }

    public static byte[] sign(SecureChannel signer, byte[] data, CipherParameters key) {
        signer.configure(true, key);
        signer.update(data, data.length);
        return signer.getOutput();
    }

    public static boolean verify(SecureChannel signer, byte[] data, byte[] signature, CipherParameters key) {
        signer.configure(false, key);
        signer.update(data, data.length);
        return signer.verify(signature);
    }
}
