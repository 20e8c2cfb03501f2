package com.fensatia.sdk.internal;

/**
 * The cipher interface.
 */
public interface StreamCipher {
    /**
     * Initializes this cipher.
     *
     * @param forEncryption    whether the cipher is initialized for encryption.
     * @param cipherParameters the key and other data required by the cipher.
     */
    void init(boolean forEncryption, CipherParameters cipherParameters);

    /**
     * Processes a range of bytes.
     *
     * @param inputBytes the bytes to process.
     * @param offset1    offset of the input array to start at.
     * @param inSize     length of the data to process
     * @return the processed bytes.
     */
    byte[] processBytes(byte[] inputBytes, int offset1, int inSize);

    /**
     * The input block size.
     *
     * @return the largest input the underlying algorithm takes in one call.
     */
    int getInputBlockSize();

    /**
     * The output block size.
     *
     * @return the output size for the underlying algorithm.
     */
    int getOutputBlockSize();
}
