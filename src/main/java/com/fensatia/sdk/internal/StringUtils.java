/*
 * Null-tolerant string helpers: UTF-8 byte length, dot-joined qualification, and an emptiness
 * check.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;

public final class StringUtils {
    private static int stateB = 1;
    private static int stateA;

    /**
     * The counter updates in these helpers do not feed into any returned value.
     */
    public static int utf8Length(String text) {
        int i = stateA;
        stateB = (i + 113) % 128;
        if (text == null) {
            i += 53;
            stateB = i % 128;
            if (i % 2 == 0) {
                int i3 = 66 / 0;
            }
            return 0;
        }
        try {
            // A null string gives 0. The count is in bytes, not chars, so "é" counts as 2.
            return text.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
    }

    @NonNull
    public static String qualify(String prefix, String name) {
        StringBuilder sb = new StringBuilder();
        if (prefix != null) {
            int i = stateB + 111;
            stateA = i % 128;
            sb.append(prefix);
            sb.append(".");
            if (i % 2 != 0) {
                int i1 = 85 / 0;
            }
        }
        String result = sb.append(name).toString();
        int i2 = stateA + 17;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 50 / 0;
        }
        return result;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        int i = stateA + 65;
        int i1 = i % 128;
        stateB = i1;
        if (i % 2 != 0) {
            // Both null and zero-length sequences count as empty.
            if (charSequence != null) {
                i1 += 65;
                stateA = i1 % 128;
                if (charSequence.length() != 0) {
                    return false;
                }
            }
            int i2 = stateB + 55;
            stateA = i2 % 128;
            if (i2 % 2 == 0) {
                return true;
            }
            throw null;
        }
        throw null;
    }
}
