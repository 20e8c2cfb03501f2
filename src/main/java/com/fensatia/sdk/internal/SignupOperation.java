/*
 * Signup operation that calls armTimeout when it is built. It builds its request from the stored
 * NameValuePair through context3. Success and error reports are posted to the listener through the
 * MainThreadDispatcher, each wrapping the owner in a ServiceAccount. The listener may be null, in
 * which case only the log line runs.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.Nullable;

class SignupOperation extends ManagedRecordBase {
    static final Object OPERATION_KEY = SignupOperation.class;
    private final MainThreadDispatcher session;
    @Nullable
    private callbacks.SendCallback listener;
    private NameValuePair nameValuePair;

    SignupOperation(Payload payload, @Nullable callbacks.SendCallback signupListener, NameValuePair nameValuePair, MainThreadDispatcher session) {
        super(payload);
        this.listener = signupListener;
        this.nameValuePair = nameValuePair;
        this.session = session;
        armTimeout();
    }

    @Override
    final Object getResult() {
        return OPERATION_KEY;
    }

    @Override
    final Object createResult() {
        return loadKeyPair();
    }

    private Object loadKeyPair() {
        try {
            // A PinException is reported as UNSUPPORTED_VERSION through onError, and null is
            // returned in place of the request.
            return this.context3.visitNameValuePair(this.nameValuePair);
        } catch (PinException e) {
            onError(mode.SdkError.UNSUPPORTED_VERSION);
            return null;
        }
    }

    final void onSuccess() {
        // The listener and the log call run later, on the dispatcher, not on the calling thread.
        this.session.post(new Runnable() {
            @Override
            public final void run() {
                if (SignupOperation.this.listener != null) {
                    SignupOperation.this.listener.onSuccess(new ServiceAccount(SignupOperation.this.owner));
                }
                Log.logDebug("signup", "onSuccess");
            }
        });
    }

    @Override
    final void onError(final mode.SdkError errorCode) {
        // errorCode is final so the posted Runnable can capture it.
        this.session.post(new Runnable() {
            @Override
            public final void run() {
                if (SignupOperation.this.listener != null) {
                    SignupOperation.this.listener.onError(new ServiceAccount(SignupOperation.this.owner), errorCode);
                }
                Log.logWithLevel(3, errorCode.toString(), "signup", "onError");
            }
        });
        // The inherited handling is called right after posting, so it does not wait for the
        // listener to run.
        super.onError(errorCode);
    }
}
