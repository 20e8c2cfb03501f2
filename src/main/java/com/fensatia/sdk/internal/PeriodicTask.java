/*
 * Runs doWork on its own thread after each full interval of waiting. wakeUp can cut a wait short,
 * and stop ends the loop. start3 always stops any earlier worker before creating a new one. stop
 * waits for the worker to finish unless it is called from that worker.
 */
package com.fensatia.sdk.internal;

public abstract class PeriodicTask
        implements Runnable {
    /**
     * runFlag keeps the worker loop alive. wakeFlag set means keep waiting; cleared means a wakeUp
     * or stop ended the wait.
     */
    private Latch runFlag = new Latch();
    private Latch wakeFlag = new Latch();
    private long intervalMillis;
    /**
     * The worker waits on this object, and wakeUp and stopThread notify it while holding it, as
     * Object.notify requires.
     */
    private Object  monitor = new Object();
    private Thread thread = null;
    private String threadName = null;

    private PeriodicTask(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.runFlag.clear();
        this.wakeFlag.set();
    }

    public PeriodicTask(long intervalMillis, String threadName) {
        this(intervalMillis);
        this.threadName = threadName;
    }

    private synchronized void stopThread() throws InterruptedException {
        if ((this.thread != null) && (this.runFlag.isSet())) {
            this.runFlag.clear();
            this.wakeFlag.clear();
            synchronized (this.monitor) {
                this.monitor.notify();
            }
            // A worker that stops itself from inside doWork skips join, since joining the current
            // thread would never return.
            if (!Thread.currentThread().equals(this.thread)) {
                this.thread.join();
            }
        }
    }

    private synchronized void shutdown() throws InterruptedException {
        stopThread();
    }

    public final synchronized void stop() throws InterruptedException {
        shutdown();
    }

    public final synchronized void wakeUp() {
        this.wakeFlag.clear();
        synchronized (this.monitor) {
            this.monitor.notify();
        }
    }

    protected abstract void doWork();

    public final synchronized void start3() throws InterruptedException {
        // Stopping first leaves at most one worker per task; the new thread then starts with both
        // flags set.
        shutdown();
        if (!this.runFlag.isSet()) {
            this.runFlag.set();
            this.wakeFlag.set();
            if (this.threadName != null) {
                this.thread = new Thread(this, this.threadName);
            } else {
                this.thread = new Thread(this);
            }
            if (this.thread != null) {
                this.thread.start();
            } else {
                throw new IllegalThreadStateException("Could not create internal thread.");
            }
        }
    }

    @Override
    public void run() {
        while (this.runFlag.isSet()) {
            synchronized (this.monitor) {
                try {
                    long startMillis = System.currentTimeMillis();
                    long remaining = this.intervalMillis;
                    while ((this.wakeFlag.isSet()) && (remaining > 0L)) {
                        this.monitor.wait(remaining);
                        // Remaining time counts from the original start, so a notify that leaves
                        // wakeFlag set does not restart the interval: with 15000 ms and a wake
                        // after 4000 ms, the next wait is 11000 ms.
                        remaining = this.intervalMillis + startMillis - System.currentTimeMillis();
                    }
                } catch (Exception e) {
                }
            }
            // doWork runs only while wakeFlag is still set, meaning the wait ran out or was
            // interrupted; a wakeUp or stop clears it, so that pass skips the work.
            if (this.wakeFlag.isSet()) {
                doWork();
            }
            // Rearms the wait for the next pass; after a stop, the loop condition exits instead.
            this.wakeFlag.set();
        }
    }
}
