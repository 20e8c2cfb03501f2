package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * Sends the messages queued with lookup, in order, on its own thread: for each one the
 * separator byte, the message, then a flush. Waits on lock while the queue is empty; cancelling
 * control and notifying lock ends it.
 */
public final class PollingThread extends Thread {
    /** Monitor the thread waits on; lookup and the owner's cancel notify it. */
    public final Object lock = new Object();
    /** Cancel flag of this thread. */
    public final Control control = new Control();
    private final Pollable target;
    /** With false, a failed write ends the thread; with true, the message is dropped and it goes on. */
    private final boolean autoReconnect;
    private final Vector queue = new Vector();

    public PollingThread(Pollable target, boolean autoReconnect) {
        this.target = target;
        this.autoReconnect = autoReconnect;
    }

    /**
     * Queues message for sending and returns its position in the queue, or -1 once the thread
     * has been cancelled.
     */
    public final int lookup(Object message) {
        synchronized (this.lock) {
            if (this.control.isCancelled()) {
                return -1;
            }
            this.queue.addElement(message);
            int index = this.queue.size() - 1;
            this.lock.notify();
            return index;
        }
    }

    @Override
    public final void run() {
        while (!this.control.isCancelled()) {
            Object message;
            synchronized (this.lock) {
                if (this.queue.isEmpty()) {
                    try {
                        if (!this.control.isCancelled()) {
                            this.lock.wait();
                        }
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                message = this.queue.elementAt(0);
                this.queue.removeElementAt(0);
            }
            try {
                // The separator goes first: the reading side discards one leading byte per message.
                this.target.writeEndMarker();
                this.target.writeMessage(message);
                this.target.flushOutput();
            } catch (Exception e) {
                if (!this.autoReconnect) {
                    this.control.cancel();
                }
            }
        }
    }

    /**
     * Cancel flag of a PollingThread.
     */
    public static final class Control {
        private boolean cancelled = false;

        public final synchronized void cancel() {
            this.cancelled = true;
        }

        public final synchronized boolean isCancelled() {
            return this.cancelled;
        }
    }
}
