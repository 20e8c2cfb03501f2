/*
 * Stream connection that runs a PollingThread for each opened URL. openUrl cancels and wakes any
 * earlier thread before starting a new one, and onTimeout does the same before deferring to the
 * base class. findIndex asks the current thread and returns -1 when no thread exists.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public abstract class ThreadedConnectionBase extends StreamConnection implements Pollable {
    private boolean autoReconnect = false;
    private PollingThread pollingThread = null;

    public int findIndex(Object obj) {
        PollingThread thread = this.pollingThread;
        return thread != null ? thread.lookup(obj) : -1;
    }

    @Override
    protected final void onTimeout() {
        PollingThread thread = this.pollingThread;
        if (thread != null) {
            // notify wakes any thread waiting on the lock so it is not left blocked after the
            // cancel.
            thread.control.cancel();
            synchronized (thread.lock) {
                thread.lock.notify();
            }
        }
        super.onTimeout();
    }

    @Override
    public void openUrl(String str) throws IOException {
        // super.openUrl runs first, so if it throws, the old thread keeps running and no new one
        // starts.
        super.openUrl(str);
        PollingThread thread = this.pollingThread;
        if (thread != null) {
            thread.control.cancel();
            synchronized (thread.lock) {
                thread.lock.notify();
            }
        }
        this.pollingThread = new PollingThread(this, this.autoReconnect);
        this.pollingThread.start();
    }
}
