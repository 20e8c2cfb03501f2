/*
 * Wraps a connect callback in an SDK task. The task reports the class object as its result key,
 * always says it is available, and builds its result from the settings. When the task is
 * cancelled, cancel first posts the error to the listener through the main-thread dispatcher and
 * then hands over to the base cancel. The listener may be null, and then nothing is posted.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.Nullable;

class CallbackDispatcher extends BaseSdkTask {
    private static int lastSeq = 0;
    private static int nextSeq = 1;
    /**
     * Holds the class object of this type. getResult returns it as the task's result value.
     */
    static final Object classKey;
    /**
     * May be null. cancel reads it to decide whether an error has to be delivered.
     */
    private callbacks.ConnectCallback listener3;
    /**
     * Receives the error-reporting Runnable in cancel, so the listener is invoked through this
     * dispatcher rather than on the cancelling thread.
     */
    private final MainThreadDispatcher executor;

    static {
        classKey = CallbackDispatcher.class;
        int tick = 0 + 71;
        nextSeq = tick % 128;
        if ((tick % 2 == 0 ? '[' : 'Y') != 'Y') {
            int i = 74 / 0;
        }
    }

    public CallbackDispatcher(SdkContext sdkContext, @Nullable callbacks.ConnectCallback callback, MainThreadDispatcher session) {
        super(sdkContext);
        this.listener3 = callback;
        this.executor = session;
        // Both fields are assigned before initialize() runs, so anything it triggers on this
        // object already sees the listener and the dispatcher.
        initialize();
    }

    /**
     * Gives the anonymous Runnable in cancel access to the private listener field of the enclosing
     * instance.
     */
    private static callbacks.ConnectCallback listenerOf(CallbackDispatcher dispatcher) {
        int tick = lastSeq + 27;
        nextSeq = tick % 128;
        callbacks.ConnectCallback listener = dispatcher.listener3;
        if (tick % 2 == 0) {
            int i = 56 / 0;
        }
        return listener;
    }

    @Override
    final void cancel(final mode.SdkError error) {
        boolean hasListener;
        int next = nextSeq + 51;
        lastSeq = next % 128;
        if ((next % 2 != 0 ? '1' : '4') != '4') {
            callbacks.ConnectCallback callback = this.listener3;
            int i = 66 / 0;
            hasListener = callback != null;
        } else {
            hasListener = this.listener3 != null;
        }
        // With no listener, the error only reaches the base cancel and no task is posted.
        if (hasListener) {
            MainThreadDispatcher session = this.executor;
            Runnable task = new Runnable() {
                private static int runSeq = 0;
                private static int nextRunSeq = 1;

                @Override
                public final void run() {
                    int next = runSeq + 99;
                    nextRunSeq = next % 128;
                    if ((next % 2 != 0 ? '\f' : '%') != '%') {
                        // The listener is read again when the task runs, not when cancel was
                        // called.
                        CallbackDispatcher.listenerOf(CallbackDispatcher.this).onError(error);
                        int tick = nextRunSeq + 83;
                        runSeq = tick % 128;
                        if ((tick % 2 != 0 ? 'M' : '9') == '9') {
                            return;
                        }
                        throw null;
                    }
                    CallbackDispatcher.listenerOf(CallbackDispatcher.this).onError(error);
                    throw null;
                }
            };
            // Posting comes before super.cancel, so the error task is already queued when the base
            // cancel runs.
            session.post(task);
            int i2 = nextSeq + 15;
            lastSeq = i2 % 128;
            int i3 = i2 % 2;
        }
        super.cancel(error);
        int tick = nextSeq + 61;
        lastSeq = tick % 128;
        int parity = tick % 2;
    }

    @Override
    final Object getResult() {
        Object result;
        int tick = nextSeq + 5;
        int next = tick % 128;
        lastSeq = next;
        if ((tick % 2 != 0 ? '.' : 'D') != 'D') {
            result = classKey;
            int i = 25 / 0;
        } else {
            result = classKey;
        }
        int tick2 = next + 63;
        nextSeq = tick2 % 128;
        int parity = tick2 % 2;
        return result;
    }

    @Override
    final boolean isAvailable() {
        int tick = lastSeq + 99;
        int next = tick % 128;
        nextSeq = next;
        int i = tick % 2;
        int tick2 = next + 27;
        lastSeq = tick2 % 128;
        if ((tick2 % 2 != 0 ? (char) 0 : 1) != 1) {
            int i2 = 44 / 0;
        }
        // Always reports the task as available, whatever its state.
        return true;
    }

    /**
     * Builds the handshake message through the settings (ValueSource.values()).
     */
    @Override
    final Object createResult() {
        int tick = nextSeq + 79;
        lastSeq = tick % 128;
        int i = tick % 2;
        Object result = this.settings.values();
        int tick2 = lastSeq + 103;
        nextSeq = tick2 % 128;
        int parity = tick2 % 2;
        return result;
    }
}
