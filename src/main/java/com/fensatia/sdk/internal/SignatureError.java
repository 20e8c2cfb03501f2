package com.fensatia.sdk.internal;

/**
 * Stands in for the fingerprint signer when the fingerprint step failed: it offers no
 * certificates, and signing fails with the recorded message, so the answer reports the failure.
 */
final class SignatureError implements NamedTransform {
    private final String message;

    SignatureError(String message) {
        this.message = message;
    }

    @Override
    public final String[] getAlgorithms() {
        return new String[0];
    }

    @Override
    public final byte[] transform(byte[] input) {
        throw new IllegalStateException(message);
    }
}
