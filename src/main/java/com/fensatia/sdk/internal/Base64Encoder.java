package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * URL-safe Base64 text ('-', '_', '.' as pad) of a byte array.
 */
public final class Base64Encoder {
    private static final Base64Codec codec = new UrlSafeBase64();

    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream((data.length + 2) / 3 * 4);
        try {
            codec.encode(data, 0, data.length, out);
        } catch (IOException e) {
            throw new IllegalStateException("exception encoding base64 string: " + e.getMessage(), e);
        }
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.US_ASCII);
    }
}
