package com.fensatia.sdk.internal;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.io.File;

public final class EnvironmentChecker2 implements EventListener {

    /**
     * XOR mask used by decode; only the low 16 bits reach each char.
     */
    private static long mask = 2824307312696409806L;

    // Decodes an obfuscated string with the given key and stores the result in out[0]
    private static void decode(String encoded, int key, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] decoded = new char[chars.length];
            DecodeState.index = 0;
            while (true) {
                int index = DecodeState.index;
                if (index >= chars.length) {
                    break;
                }
                // Each char is XORed with key*index and the mask, so the same input and key always
                // give the same output.
                decoded[index] = (char) (int) (chars[index] ^ DecodeState.key * index ^ mask);
                DecodeState.index++;
            }
            result = new String(decoded);
        }
        out[0] = result;
    }

    @Override
    public final void check(EventCallback callback) {
        final String[] arguments = new String[1];
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Subtracts the sign of the scroll friction; a positive friction gives key 30323.
        int argumentKey = 30324 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] argumentOut = new Object[1];
        decode("\ubebd\uc8c8", argumentKey, argumentOut);
        arguments[0] = ((String) argumentOut[0]).intern();
        // Thread priorities run from -20 to 19, so the shift gives 0 and the key is 32933.
        int pathKey = 32933 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] pathOut = new Object[1];
        decode("\ubee1\u3e18\ubffd\u3f52\ubc2e\u3d92\ubd7d\u3a62\ubb84\u3b6a\ub8d2\u39f6\ub905\u36c7\ub7a1\u3706\ub4f6",
                pathKey, pathOut);
        String fileName = ((String) pathOut[0]).intern();

        if (!new File(fileName).exists()) {
            callback.onStatus(0);
        }
        // Runs exactly once.
        for (int i = 0; i <= 0; i++) {
            String argument = arguments[0];
            String[] command = new String[2];
            float complexToFloat = TypedValue.complexToFloat(0);
            // complexToFloat(0) is 0.0, so this key is also 32933 and decodes the same text as the
            // file path.
            int commandKey = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 32933;
            Object[] commandOut = new Object[1];
            decode("\ubee1\u3e18\ubffd\u3f52\ubc2e\u3d92\ubd7d\u3a62\ubb84\u3b6a\ub8d2\u39f6\ub905\u36c7\ub7a1\u3706\ub4f6",
                    commandKey, commandOut);
            command[0] = ((String) commandOut[0]).intern();
            command[1] = argument;
            // Any non-empty command output counts as a positive result and ends the check early.
            if (!CommandRunner.runCommand(command).isEmpty()) {
                callback.onStatus(1);
                return;
            }
        }
        callback.onStatus(0);
    }

}
