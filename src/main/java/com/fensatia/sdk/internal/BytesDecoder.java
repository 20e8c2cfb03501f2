package com.fensatia.sdk.internal;

/**
 * Fallback text decoding for bytes the strict charset decoder rejects: every byte becomes one
 * char (ISO-8859-1), so it cannot fail.
 */
final class BytesDecoder {
    static String decode(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
