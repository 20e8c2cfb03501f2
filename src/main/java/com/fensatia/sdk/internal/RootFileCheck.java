package com.fensatia.sdk.internal;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

/**
 * Checks the file system for a list of paths. Reports {@code 1} as soon as one of
 * them is missing, {@code 0} when all of them exist.
 */
public final class RootFileCheck implements EventListener {
    private static int counter = 1;

    /** Paths probed during this check. */
    private static final String[] suspiciousPaths;

    private static int state = 0;

    static {
        initKeys();
        String[] paths = new String[1];
        int length = TextUtils.indexOf("", '0', 0) + 34;
        byte shift = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 38);
        Object[] out = new Object[1];
        decodeString(length, shift, "", out);
        paths[0] = ((String) out[0]).intern();
        suspiciousPaths = paths;
        int i = counter + 125;
        state = i % 128;
        if (i % 2 != 0) {
            int k = 50 / 0;
        }
    }

    /**
     * Iterates the paths and reports {@code 1} immediately if one of them does
     * not exist; otherwise reports {@code 0}.
     */
    @Override
    public final void check(final EventCallback callback) {
        int i = state + 19;
        counter = i % 128;
        final String[] paths = suspiciousPaths;
        final int length = paths.length;
        for (int index = 0; index < length; index++) {
            final String path = paths[index];
            if (new File(path).exists()) {
                continue;
            }
            int j = counter + 123;
            state = j % 128;
            callback.onStatus(1);
            return;
        }
        callback.onStatus(0);
    }

    /**
     * Decodes an obfuscated string of {@code length} characters into {@code out[0]}.
     */
    private static void decodeString(int length, byte shift, String str, Object[] out) {
        char[] array = str != null ? str.toCharArray() : null;
        String result;
        synchronized (Counters.lock) {
            int endPoint;
            char[] cArr = keyChars;
            char c = keyStep;
            char[] cArr2 = new char[length];
            if (length % 2 != 0) {
                endPoint = length - 1;
                cArr2[endPoint] = (char) (array[endPoint] - shift);
            } else {
                endPoint = length;
            }
            if (endPoint > 1) {
                for (Counters.countA = 0; Counters.countA < endPoint; Counters.countA += 2) {
                    Counters.charB = array[Counters.countA];
                    Counters.charC = array[Counters.countA + 1];
                    if (Counters.charB == Counters.charC) {
                        cArr2[Counters.countA] = (char) (Counters.charB - shift);
                        cArr2[Counters.countA + 1] = (char) (Counters.charC - shift);
                    } else {
                        Counters.countD = Counters.charB / c;
                        Counters.countF = Counters.charB % c;
                        Counters.countE = Counters.charC / c;
                        Counters.countG = Counters.charC % c;
                        if (Counters.countF == Counters.countG) {
                            Counters.countD = (Counters.countD + c - 1) % c;
                            Counters.countE = (Counters.countE + c - 1) % c;
                            cArr2[Counters.countA] = cArr[(Counters.countD * c) + Counters.countF];
                            cArr2[Counters.countA + 1] = cArr[(Counters.countE * c) + Counters.countG];
                        } else if (Counters.countD == Counters.countE) {
                            Counters.countF = (Counters.countF + c - 1) % c;
                            Counters.countG = (Counters.countG + c - 1) % c;
                            cArr2[Counters.countA] = cArr[(Counters.countD * c) + Counters.countF];
                            cArr2[Counters.countA + 1] = cArr[(Counters.countE * c) + Counters.countG];
                        } else {
                            cArr2[Counters.countA] = cArr[(Counters.countD * c) + Counters.countG];
                            cArr2[Counters.countA + 1] = cArr[(Counters.countE * c) + Counters.countF];
                        }
                    }
                }
            }
            for (int i5 = 0; i5 < length; i5++) {
                cArr2[i5] = (char) (cArr2[i5] ^ 0x359a);
            }
            result = new String(cArr2);
        }
        out[0] = result;
    }

    private static char[] keyChars;
    private static char keyStep;

    static void initKeys() {
        keyChars = new char[]{};
        keyStep = '\u0004';
    }
}
