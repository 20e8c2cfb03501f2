package com.fensatia.sdk.internal;

import android.os.Handler;

/**
 * Posts callbacks for the app to the handler it is given (the main looper's), so listeners and
 * callbacks run on the UI thread.
 */
public final class MainThreadDispatcher {
    private final Handler handler;

    public MainThreadDispatcher(Handler handler) {
        this.handler = handler;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
