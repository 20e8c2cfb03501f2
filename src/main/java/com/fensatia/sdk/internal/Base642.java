package com.fensatia.sdk.internal;

import android.util.Base64;

/**
 * Base64 text with the android.util.Base64 flags (0 default, 2 no wrap, 8 URL-safe, 10 URL-safe
 * without wrap).
 */
public final class Base642 {
    private Base642() {
    }

    public static String encode(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
