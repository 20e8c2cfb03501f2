package com.fensatia.sdk.internal;

/**
 * An AEAD cipher: init with key, nonce and associated data, process the bulk, then doFinal to
 * add (encryption) or check (decryption) the tag.
 */
public interface AuthenticatedCipher {
    void init(boolean forEncryption, CipherParams params);

    int getOutputSize(int length);

    int process(byte[] in, int length, byte[] out);

    int doFinal(byte[] out, int outOff);
}
