/*
 * Checks the native layer by passing StringDecoder.getCachedValue the context and a per-instance
 * random seed, then reporting through onStatus whether the same value came back. A mismatch
 * reports 1 and a match reports 0. If an UnsatisfiedLinkError or NoClassDefFoundError is raised,
 * control leaves the labelled block, a message built from decodeString's output and the error text
 * is logged at level 6, and 5 is reported. decodeString works on the static keyChars and keyStep
 * while holding the shared Counters lock.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.view.ViewConfiguration;

import java.security.SecureRandom;

/**
 * Checks that the native layer hands back a random seed unchanged and reports the outcome.
 */
public final class IntegrityCheck implements EventListener {
    /**
     * Random value that the native call is expected to return.
     */
    private final int seed;
    private static int counter = 0;
    /**
     * Passed to the native call.
     */
    private final Context context;

    public IntegrityCheck(Context context) {
        // Drawn once per instance, so repeated checks through the same instance send the same
        // seed.
        this.seed = new SecureRandom().nextInt();
        this.context = context;
    }

    /**
     * Reports {@code 1} if the native call does not return the seed, {@code 0} if it does,
     * and {@code 5} after logging when the native code cannot be loaded.
     */
    @Override
    public final void check(EventCallback callback) {
        Throwable error;
        // Normal outcomes return from inside this block; only the catch clauses leave it with
        // break, which is what guarantees that error is assigned below.
        failure: {
            try {
                if (StringDecoder.getCachedValue(context, seed) != seed) {
                    callback.onStatus(1);
                    return;
                }
            } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
                error = e;
                break failure;
            }
            int i = counter + 1;
            state = i % 128;
            // This catch also covers the callback, so a link error thrown while handling status 0
            // also leads to logging and status 5.
            try {
                callback.onStatus(0);
            } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
                error = e;
                break failure;
            }
            int j = counter + 19;
            state = j % 128;
            if (j % 2 != 0) {
                return;
            }
            int k = 40 / 0;
            return;
        }
        final StringBuilder sb = new StringBuilder();
        int length = 53 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        byte shift = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 7);
        Object[] out = new Object[1];
        decodeString(length, "", shift, out);
        // The logged text is the decoded prefix, interned, followed directly by the error's
        // localized message with no separator.
        Log.log(6, sb.append(((String) out[0]).intern()).append(error.getLocalizedMessage()).toString());
        callback.onStatus(5);
    }

    private static char[] keyChars = {};


    private static char keyStep = 5;

    private static int state = 1;

    /**
     * Decodes an obfuscated string of {@code length} characters into {@code out[0]}.
     */
    private static void decodeString(int length, String data, byte shift, Object[] out) {
        char[] inArray = data != null ? data.toCharArray() : null;
        String result;
        // The pair loop keeps its index and working values in static Counters fields, so this lock
        // stops concurrent decodes from overwriting each other.
        synchronized (Counters.lock) {
            char[] keyData = keyChars;
            char keyDiv = keyStep;
            char[] outArray = new char[length];
            int endPoint;
            // An odd length leaves one unpaired last character, which is only shifted; the pair
            // loop then stops before it.
            if (length % 2 != 0) {
                endPoint = length - 1;
                outArray[endPoint] = (char) (inArray[endPoint] - shift);
            } else {
                endPoint = length;
            }
            if (endPoint > 1) {
                for (Counters.countA = 0; Counters.countA < endPoint; Counters.countA += 2) {
                    Counters.charB = inArray[Counters.countA];
                    Counters.charC = inArray[Counters.countA + 1];
                    // Equal characters in a pair are just shifted. Unequal ones are split into row
                    // (value / keyDiv) and column (value % keyDiv) of a table keyDiv wide; for
                    // example, with keyDiv 5 the value 12 is row 2, column 2.
                    if (Counters.charB == Counters.charC) {
                        outArray[Counters.countA] = (char) (Counters.charB - shift);
                        outArray[Counters.countA + 1] = (char) (Counters.charC - shift);
                    } else {
                        Counters.countD = Counters.charB / keyDiv;
                        Counters.countF = Counters.charB % keyDiv;
                        Counters.countE = Counters.charC / keyDiv;
                        Counters.countG = Counters.charC % keyDiv;
                        // Same column: each row moves back one and wraps, so row 0 becomes keyDiv
                        // - 1.
                        if (Counters.countF == Counters.countG) {
                            Counters.countD = (Counters.countD + keyDiv - 1) % keyDiv;
                            Counters.countE = (Counters.countE + keyDiv - 1) % keyDiv;
                            outArray[Counters.countA] = keyData[(Counters.countD * keyDiv) + Counters.countF];
                            outArray[Counters.countA + 1] = keyData[(Counters.countE * keyDiv) + Counters.countG];
                        } else if (Counters.countD == Counters.countE) {
                            Counters.countF = (Counters.countF + keyDiv - 1) % keyDiv;
                            Counters.countG = (Counters.countG + keyDiv - 1) % keyDiv;
                            outArray[Counters.countA] = keyData[(Counters.countD * keyDiv) + Counters.countF];
                            outArray[Counters.countA + 1] = keyData[(Counters.countE * keyDiv) + Counters.countG];
                        } else {
                            outArray[Counters.countA] = keyData[(Counters.countD * keyDiv) + Counters.countG];
                            outArray[Counters.countA + 1] = keyData[(Counters.countE * keyDiv) + Counters.countF];
                        }
                    }
                }
            }
            for (int i = 0; i < length; i++) {
                // Every output character, the shifted ones included, is finally XORed with the
                // same constant.
                outArray[i] = (char) (outArray[i] ^ 0x359a);
            }
            result = new String(outArray);
        }
        out[0] = result;
    }
}
