package com.fensatia.sdk.internal;

import android.os.Handler;

/**
 * Runs tasks on the looper of the given handler, in the order they are posted.
 */
public final class HandlerDispatcher implements DerivedMarker {
    private final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
