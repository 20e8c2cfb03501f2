package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Hex text of byte arrays and the plain string helpers (dot split, literal replace) used with it.
 */
public final class HexEncoder {
    private HexEncoder() {
    }

    /** Lower-case hex digits of data. */
    public static String encode(byte[] data) {
        return new String(Hex.encode(data), java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Same as {@link #encode(byte[])}; null gives "null". */
    public static String toHex(byte[] data) {
        return data == null ? "null" : encode(data);
    }

    public static byte[] decode(String hex) {
        return Hex.decode(hex);
    }

    /** Splits at every '.', keeping empty parts, e.g. "1.15" gives {"1", "15"}. */
    public static String[] split(String text) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int dot;
        while ((dot = text.indexOf('.', start)) >= 0) {
            parts.add(text.substring(start, dot));
            start = dot + 1;
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Replaces every occurrence of target (taken literally) by replacement. */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}
