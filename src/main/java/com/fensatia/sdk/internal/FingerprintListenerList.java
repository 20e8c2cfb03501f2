/*
 * Fans fingerprint authentication events out to the listeners in the inherited list, and is itself
 * a FingerprintListener so callers can treat the group as one. Each method logs a level-5 warning
 * when the list is empty. It then walks the list in iteration order and calls the same method with
 * the same arguments on each listener. The static seed and lastIndex are rewritten on each call
 * and decide which branch a step takes.
 */
package com.fensatia.sdk.internal;

import callbacks.FingerprintCallback;
import listener.FingerprintListener;
import listener.FingerprintListener.AuthStatus;
import java.security.Signature;
import java.util.Iterator;

/**
 * Fingerprint Listener List
 *
 */
public final class FingerprintListenerList extends TypedValueList<FingerprintListener> implements FingerprintListener {
    // Counters feeding the opaque branch checks
    private static int seed = 1;
    private static int lastIndex;

    @Override
    public final void authenticate(AuthStatus status, Signature signature, FingerprintCallback crypto) {
        // seed starts at 1 and this class never writes it. So next is 4, lastIndex becomes 4, and
        // the comparison selects the else-if empty check.
        int next = seed + 3;
        lastIndex = next % 128;
        if ((next % 2 != 0 ? '4' : '/') != '/') {
            boolean empty = getItems().isEmpty();
            int zero = 37 / 0;
            if (empty) {
                Log.log(5, "FingerprintListener not set");
            }
        } else if (getItems().isEmpty()) {
            Log.log(5, "FingerprintListener not set");
        }
        Iterator<FingerprintListener> iterator = getItems().iterator();
        while (iterator.hasNext()) {
            // With seed at 1, next is 32, so each element is handled by the even branch.
            next = seed + 31;
            lastIndex = next % 128;
            if (next % 2 == 0) {
                FingerprintListener listener = iterator.next();
                // A null entry maps to 'K', is logged and skipped, so the remaining listeners are
                // still called.
                if ((listener != null ? '8' : 'K') != '8') {
                    Log.log(5, "Null FingerprintListener in listeners");
                    continue;
                }
                listener.authenticate(status, signature, crypto);
                continue;
            }
            iterator.next();
            throw null;
        }
    }

    @Override
    public final void authenticateWithText(String message, Signature signature, FingerprintCallback crypto) {
        if (getItems().isEmpty()) {
            Log.log(5, "FingerprintListener not set");
        }
        Iterator<FingerprintListener> iterator = getItems().iterator();
        int next = seed + 33;
        lastIndex = next % 128;
        while (iterator.hasNext()) {
            // next is 100 here, so the comparison yields 15 and each element reaches the listener
            // branch.
            next = seed + 99;
            lastIndex = next % 128;
            if ((next % 2 != 0 ? '\"' : 15) != '\"') {
                FingerprintListener listener = iterator.next();
                if (listener != null) {
                    // next is 98, so forEach is true and the loop moves on after the call.
                    next = seed + 97;
                    lastIndex = next % 128;
                    boolean forEach = next % 2 == 0;
                    listener.authenticateWithText(message, signature, crypto);
                    if (forEach) {
                        continue;
                    }
                    throw null;
                }
                Log.log(5, "Null FingerprintListener in listeners");
                continue;
            }
            iterator.next();
            throw null;
        }
    }
}
