package com.fensatia.sdk.internal;

import android.os.Debug;

/**
 * Reports {@code 1} when a debugger is attached or awaited, else {@code 0}.
 */
public final class DebuggerCheck implements EventListener {
    @Override
    public final void check(EventCallback callback) {
        callback.onStatus(Debug.isDebuggerConnected() || Debug.waitingForDebugger() ? 1 : 0);
    }
}
