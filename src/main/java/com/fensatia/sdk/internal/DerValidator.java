/*
 * Checks that a byte array holds one tag-length header whose declared length equals exactly the
 * bytes that follow; the tag byte is read but never examined.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DerValidator {
    public static boolean isValidDer(byte[] bytes) throws IOException {
        InputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

        byteArrayInputStream.read();
        int length = byteArrayInputStream.read();
        if (length < 0) {
            return false;
        }
        // 0x80 would declare an indefinite length, which is rejected.
        if (length == 128) {
            return false;
        }
        if (length > 127) {
            // Long form: the low seven bits count the length bytes that follow, at most four;
            // {0x82, 0x01, 0x00} declares 256.
            int intValue = length & 127;
            if (intValue > 4) {
                return false;
            }
            length = 0;
            for (int i = 0; i < intValue; i++) {
                int read = byteArrayInputStream.read();
                if (read < 0) {
                    return false;
                }
                length = (length << 8) + read;
            }
            // Four length bytes with the top bit set overflow into a negative int and are
            // rejected.
            if (length < 0) {
                return false;
            }
        }
        // Trailing or missing content bytes both fail; an empty array fails earlier, because the
        // length read returns -1.
        if (length == byteArrayInputStream.available()) {
            return true;
        }
        return false;
    }
}
