package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * One symmetric encryption or decryption over a buffer.
 */
public interface CipherOperation {
    byte[] crypt(byte[] buf, int bufLen) throws IOException;
}
