/*
 * Adapts a FingerprintAuthenticator to ConnectorContract. The constructor builds the authenticator
 * from the given collaborators. start, getStatus, reset and isReady each call the matching
 * delegate method: execute, getResult, values and isComplete. The connector keeps no
 * authentication state of its own, so results and readiness come from the delegate.
 */
package com.fensatia.sdk.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;

public final class AsyncConnector implements ConnectorContract {
    /**
     * Target of all four contract methods; it is created once in the constructor and never
     * replaced.
     */
    private final StepHandler delegate;
    private static int counter = 0;

    public AsyncConnector(final Context context, final Handler callback, final BiometricKeyManager manager, final SettingsReader serviceGate, final ServiceRegistry caps, final PlatformSupportFactory erasable, final TimeSource consent) {
        // The argument order differs from this constructor's own: erasable is passed before caps,
        // so keep the two positions in step if either signature changes.
        delegate = new FingerprintAuthenticator(context, callback, manager, serviceGate, erasable, caps, consent);
    }

    @Override
    @TargetApi(23)
    public final void start(final AuthChallenge info, final callbacks.AuthAnswerCallback openRequirement, final TimeUtils simulator, final SecureChannelClient classBuilders) {
        int i = counter + 11;
        state = i % 128;
        // All four arguments are passed through unchanged.
        delegate.execute(info, openRequirement, simulator, classBuilders);
        int j = counter + 111;
        state = j % 128;
        if (j % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final mode.BiometricStatus getStatus() {
        int i = state + 51;
        counter = i % 128;
        final mode.BiometricStatus x = delegate.getResult();
        if (i % 2 != 0) {
            int k = 90 / 0;
        }
        return x;
    }

    @Override
    public final void reset() {
        int i = state + 115;
        counter = i % 128;
        delegate.values();
        int j = counter + 109;
        state = j % 128;
        if (j % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final boolean isReady() {
        int i = counter + 117;
        state = i % 128;
        final boolean ready = delegate.isComplete();
        int j = counter + 29;
        state = j % 128;
        if (j % 2 != 0) {
            return ready;
        }
        throw null;
    }

    private static int state = 1;

}
