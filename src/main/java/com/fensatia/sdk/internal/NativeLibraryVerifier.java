/*
 * Asks EnvironmentChecker for a signature check against the app context and an environment check,
 * and reports the outcome through EventCallback.onStatus. A random per-instance salt is passed in,
 * and each check must return it unchanged. Status 1 means a mismatch and 0 means both matched. If
 * EnvironmentChecker fails to link or load, a message prefix is recovered from a packed int array
 * by a 16-round Feistel routine that uses CipherHelper's static registers. That prefix is logged
 * at level 6 with the error text, and status 5 is reported.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.graphics.Color;

import java.security.SecureRandom;

/**
 * Native Library Verifier
 */
public final class NativeLibraryVerifier implements EventListener {
    private static int seedCounter = 1;
    private static int callCounter;
    /**
     * A fresh random value per instance, so a passing result has to match this particular input.
     */
    private final int salt = new SecureRandom().nextInt();
    /**
     * Eighteen key words: indices 0 to 15 feed the rounds, and 16 and 17 are XORed in after the
     * last round.
     */
    private static int[] keyWords = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final Context appContext;

    public NativeLibraryVerifier(Context context) {
        appContext = context;
    }

    /**
     * Passes the salt to EnvironmentChecker.checkSignature and returns its answer unchanged; the
     * counter updates do not affect the result.
     */
    private static int nativeCheck(Context context, int i) {
        int next = callCounter + 97;
        seedCounter = next % 128;
        int checkWithContext = EnvironmentChecker.checkSignature(context, i);
        next = seedCounter + 123;
        callCounter = next % 128;
        return checkWithContext;
    }

    // Decodes a 64-bit block cipher encoded constant into result[0]
    private static void decodeConstant(int[] encoded, int length, Object[] result) {
        // The whole decode holds CipherHelper.lock because counter, left and right are static
        // fields shared by every caller; two decodes at once would overwrite each other's state.
        synchronized (CipherHelper.lock) {
            char[] block = new char[4];
            // Each int yields two chars, so the 30 ints passed from check give 60 chars, of which
            // the first length are kept.
            char[] output = new char[(encoded.length << 1)];
            // Works on a copy, so the per-block reversals never reorder keyWords itself.
            int[] roundKeys = keyWords.clone();
            CipherHelper.counter = 0;
            // Steps two ints per block and reads encoded[counter + 1], so encoded needs an even
            // length.
            while (CipherHelper.counter < encoded.length) {
                // Splitting each int into 16-bit halves and rejoining them leaves left equal to
                // the first int of the pair and right to the second.
                block[0] = (char) (encoded[CipherHelper.counter] >> 16);
                block[1] = (char) encoded[CipherHelper.counter];
                block[2] = (char) (encoded[CipherHelper.counter + 1] >> 16);
                block[3] = (char) encoded[CipherHelper.counter + 1];
                CipherHelper.left = (block[0] << 16) + block[1];
                CipherHelper.right = (block[2] << 16) + block[3];
                // Reverses all 18 words, so the rounds use the original words 17 down to 2 and the
                // final XORs use words 1 and 0. The second reverse after the block restores the
                // order for the next pair.
                CipherHelper.reverse(roundKeys);
                // Each round XORs a key word into left, mixes roundF(left) into right, then swaps
                // the halves.
                for (int round = 0; round < 16; round++) {
                    CipherHelper.left ^= roundKeys[round];
                    CipherHelper.right ^= CipherHelper.roundF(CipherHelper.left);
                    int tmp = CipherHelper.left;
                    CipherHelper.left = CipherHelper.right;
                    CipherHelper.right = tmp;
                }
                // Undoes the last round's swap before the two final key words are applied.
                int swap = CipherHelper.left;
                CipherHelper.left = CipherHelper.right;
                CipherHelper.right = swap;
                CipherHelper.right ^= roundKeys[16];
                CipherHelper.left ^= roundKeys[17];
                block[0] = (char) (CipherHelper.left >>> 16);
                block[1] = (char) CipherHelper.left;
                block[2] = (char) (CipherHelper.right >>> 16);
                block[3] = (char) CipherHelper.right;
                CipherHelper.reverse(roundKeys);
                // Output chars go to positions 2*counter through 2*counter+3; for counter 4 that
                // is output[8] to output[11].
                output[CipherHelper.counter << 1] = block[0];
                output[(CipherHelper.counter << 1) + 1] = block[1];
                output[(CipherHelper.counter << 1) + 2] = block[2];
                output[(CipherHelper.counter << 1) + 3] = block[3];
                CipherHelper.counter += 2;
            }
            // length is Color.alpha(0) + 57, which is 57, so the last three of the 60 chars are
            // dropped.
            result[0] = new String(output, 0, length);
        }
    }

    @Override
    public final void check(EventCallback callback) {
        int next = callCounter + 39;
        seedCounter = next % 128;
        try {
            if (next % 2 == 0) {
                nativeCheck(appContext, salt);
                throw null;
            }
            // Both checks must return the salt. The || stops after a failed signature check, so
            // the environment check runs only when the first one passes.
            if (nativeCheck(appContext, salt) != salt || EnvironmentChecker.checkEnvironment(salt) != salt) {
                callback.onStatus(1);
                next = callCounter + 1;
                seedCounter = next % 128;
                return;
            }
            next = callCounter + 79;
            seedCounter = next % 128;
            callback.onStatus(0);
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            // Reached when EnvironmentChecker's code cannot be linked or its class cannot load;
            // the decoded prefix is joined with the error's localized message.
            Object[] decoded = new Object[1];
            decodeConstant(
                    new int[]{-1099610529, -1488516304, 616339423, -1915309430, -2085126139, -1489976153, -137264331,
                            727198957, -1252306162, 920714192, 105164509, 1884688671, 976717263, 454107423, -1488243710,
                            -1432394166, -123942637, -465436007, -73565871, 1947675916, 313580725, -1567093105,
                            783108590, -1597944248, -362244620, -942361895, -1370403149, -128649203, 32041959,
                            1412085003},
                    Color.alpha(0) + 57, decoded);
            Log.log(6, new StringBuilder().append(((String) decoded[0]).intern()).append(e.getLocalizedMessage()).toString());
            callback.onStatus(5);
        }
    }
}
