/*
 * Task that loads a credential by passing credentialSource to context3 and reports the outcome to
 * an optional SendCallback through the session dispatcher. isSupported and createResult both call
 * loadCredential, which turns a PinException into null. cancel and notifySuccess post runnables
 * that fetch the listener only when they run; if it is null at that moment, the runnable just
 * writes a log line. cancel then passes the error on to the base class immediately. getResult
 * returns the class object as a fixed token.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.Nullable;

class AuthRequestHandler extends ManagedRecordBase {
    // Rolling counters whose parity selects the code path.
    private static int seedCounterAlt = 1;
    static final Object classToken = AuthRequestHandler.class;
    private static int seedCounter;
    /**
     * Handed to context3's visitStringHolder on every credential load.
     */
    private StringHolder credentialSource;
    private MainThreadDispatcher session;
    @Nullable
    private callbacks.SendCallback listener;

    static {
        seedCounter = (seedCounterAlt + 41) % 128;
    }

    /**
     * Returns null when building the message throws PinException, so callers treat null as "no
     * credential".
     */
    private Object loadCredential() {
        seedCounterAlt = (seedCounter + 77) % 128;
        try {
            Object credential = this.context3.visitStringHolder(this.credentialSource);
            seedCounter = (seedCounterAlt + 5) % 128;
            return credential;
        } catch (PinException unused) {
            return null;
        }
    }

    // Reads the listener and advances the counters.
    private static callbacks.SendCallback listenerOf(AuthRequestHandler handler) {
        int i1 = seedCounterAlt + 93;
        seedCounter = i1 % 128;
        callbacks.SendCallback current = handler.listener;
        seedCounterAlt = (seedCounter + 29) % 128;
        return current;
    }

    /**
     * Returns the class object itself, the same token for every instance.
     */
    @Override
    final Object getResult() {
        int counter = seedCounterAlt;
        seedCounter = (counter + 1) % 128;
        Object token = classToken;
        seedCounter = (counter + 87) % 128;
        return token;
    }

    /**
     * The listener is notified later on the dispatcher, while super.cancel runs now on the calling
     * thread, so the base-class cancel can finish before onError is delivered.
     */
    @Override
    final void cancel(mode.SdkError errorCode) {
        this.session.post(new Runnable() {
            private static int seedCounter;
            private static int seedCounterAlt = 1;

            @Override
            public final void run() {
                int i3 = seedCounterAlt + 73;
                seedCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    callbacks.SendCallback current = listenerOf(AuthRequestHandler.this);
                    int unused = 93 / 0;
                    if (current == null) {
                        Log.logWithLevel(3, errorCode.toString(), "tData", "onError");
                        return;
                    }
                } else if (listenerOf(AuthRequestHandler.this) == null) {
                    Log.logWithLevel(3, errorCode.toString(), "tData", "onError");
                    return;
                }
                // Wraps the owner in a new ServiceAccount for each callback and logs the error
                // after notifying.
                listenerOf(AuthRequestHandler.this).onError(new ServiceAccount(AuthRequestHandler.this.owner), errorCode);
                seedCounter = (seedCounterAlt + 19) % 128;
                Log.logWithLevel(3, errorCode.toString(), "tData", "onError");
            }
        });
        super.cancel(errorCode);
        seedCounterAlt = (seedCounter + 69) % 128;
    }

    /**
     * Passes null to the base constructor; credentialSource, session and listener are not set
     * here.
     */
    protected AuthRequestHandler() {
        super(null);
    }

    /**
     * Loads the credential only to test it for null, so a later createResult loads it again.
     */
    @Override
    final boolean isSupported() {
        if (loadCredential() != null) {
            int i1 = seedCounter + 61;
            seedCounterAlt = i1 % 128;
            return i1 % 2 != 0;
        }
        int i1 = seedCounter + 101;
        seedCounterAlt = i1 % 128;
        if (i1 % 2 != 0) {
            return false;
        }
        throw null;
    }

    /**
     * Loads afresh on each call, and a null result means the PinException path was taken.
     */
    @Override
    final Object createResult() {
        Object obj;
        int i1 = seedCounterAlt + 47;
        seedCounter = i1 % 128;
        if (i1 % 2 != 0) {
            obj = loadCredential();
            int unused = 11 / 0;
        } else {
            obj = loadCredential();
        }
        int i2 = seedCounterAlt + 73;
        seedCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return obj;
        }
        throw null;
    }

    /**
     * Posts the success callback; unlike cancel, it does not call into the base class.
     */
    final void notifySuccess() {
        this.session.post(new Runnable() {
            private static int seedCounter;
            private static int seedCounterAlt = 1;

            @Override
            public final void run() {
                int i1 = seedCounter + 41;
                seedCounterAlt = i1 % 128;
                if (i1 % 2 != 0) {
                    if (listenerOf(AuthRequestHandler.this) == null) {
                        Log.logDebug("tData", "onSuccess");
                        return;
                    }
                } else {
                    callbacks.SendCallback current = listenerOf(AuthRequestHandler.this);
                    int unused = 72 / 0;
                    if (current == null) {
                        Log.logDebug("tData", "onSuccess");
                        return;
                    }
                }
                listenerOf(AuthRequestHandler.this).onSuccess(new ServiceAccount(AuthRequestHandler.this.owner));
                seedCounterAlt = (seedCounter + 49) % 128;
                Log.logDebug("tData", "onSuccess");
            }
        });
        seedCounterAlt = (seedCounter + 35) % 128;
    }
}
