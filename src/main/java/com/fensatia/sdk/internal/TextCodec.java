/*
 * Converts between strings and bytes in two ways. UTF-8 encoding combines surrogate pairs into
 * four-byte sequences. A one-byte-per-char mapping keeps only the low eight bits of each char. It
 * also lowercases ASCII letters only, returning the same string instance when nothing changed.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class TextCodec {
    public static byte[] encodeUtf8(String text) {
        return encodeUtf8Chars(text.toCharArray());
    }

    private static void writeUtf8(char[] chars, OutputStream out)
            throws IOException {
        for (int i = 0; i < chars.length; i++) {
            int k = chars[i];
            // The ranges are: below 128, one byte; below 2048, two bytes; surrogates, four bytes;
            // everything else, three. For example, 'é' (233) gives 0xC3 0xA9.
            if (k < 128) {
                out.write(k);
            } else if (k < 2048) {
                out.write(k >> 6 | 0xC0);
                out.write(k & 0x3F | 0x80);
            } else if ((k >= 55296) && (k <= 57343)) {
                // surrogate pair: combine both halves into one supplementary code point
                i++;
                // A high surrogate as the final char has no partner and is rejected.
                if (i >= chars.length) {
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                }
                int j = chars[i];
                // A low surrogate (above 56319) in the first position of a pair is rejected.
                if (k > 56319) {
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                }
                // Example: U+1F600 arrives as 0xD83D 0xDE00; (0x3D << 10 | 0x200) + 65536 =
                // 0x1F600, which is written as F0 9F 98 80.
                int codePoint = 65536 + ((k & 0x3FF) << 10 | j & 0x3FF);
                out.write(codePoint >> 18 | 0xF0);
                out.write(codePoint >> 12 & 0x3F | 0x80);
                out.write(codePoint >> 6 & 0x3F | 0x80);
                out.write(codePoint & 0x3F | 0x80);
            } else {
                out.write(k >> 12 | 0xE0);
                out.write(k >> 6 & 0x3F | 0x80);
                out.write(k & 0x3F | 0x80);
            }
        }
    }

    public static byte[] toLatin1Bytes(String text) {
        int i = text.length();
        byte[] bytes = new byte[i];
        for (int j = 0; j != i; j++) {
            // The cast keeps the low 8 bits, so chars above 255 lose their high bits; for example,
            // 256 becomes 0.
            bytes[j] = ((byte) text.charAt(j));
        }
        return bytes;
    }

    private static byte[] encodeUtf8Chars(char[] chars) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            writeUtf8(chars, stream);
        } catch (IOException e) {
            // ByteArrayOutputStream does not fail on write, so this branch only satisfies
            // writeUtf8's checked signature.
            throw new IllegalStateException("cannot encode string to byte array!");
        }
        return stream.toByteArray();
    }

    public static char[] toLatin1Chars(byte[] bytes) {
        int i = bytes.length;
        char[] chars = new char[i];
        for (int j = 0; j != i; j++) {
            // Masking with 0xFF reads each byte as unsigned, so byte -23 becomes char 233.
            chars[j] = ((char) (bytes[j] & 0xFF));
        }
        return chars;
    }

    public static String toLowerAscii(String text) {
        char[] chars = text.toCharArray();
        int j = 0;
        for (int i = 0; i != chars.length; i++) {
            int k = chars[i];
            // Only A to Z change, by adding 32; all other chars are left as they are.
            if (('A' <= k) && ('Z' >= k)) {
                j = 1;
                chars[i] = ((char) (k - 65 + 97));
            }
        }
        // j records whether any char changed; if none did, the original instance is returned and
        // the copy is dropped.
        if (j != 0) {
            return new String(chars);
        }
        return text;
    }
}
