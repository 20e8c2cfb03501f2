/*
 * Runs a single worker thread that connects to a list of endpoint URLs in turn, reads messages
 * while connected, and reconnects or fails over when a read or connect fails. The run loop is a
 * state machine whose state decides whether it waits, picks the next endpoint, tries to open a
 * URL, or fetches messages. Other threads drive it through start2 (which starts or wakes the
 * worker) and cancel (which asks it to stop and interrupts its waits). Optional keepalive and
 * watchdog timers exist only after reset has been called, and they run only while a session is
 * open. Subclasses supply the transport through openUrl, fetchMessage, sendKeepalive and
 * onTimeout.
 */
package com.fensatia.sdk.internal;

import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

/**
 * Connection worker that cycles through a list of endpoints, retries failed
 * connections and runs keepalive and watchdog timers while connected.
 *
 * Subclasses implement {@link #openUrl(String)}, {@link #fetchMessage()},
 * {@link #sendKeepalive()} and {@link #onTimeout()} to supply the transport.
 */
public abstract class ResilientWorker implements Runnable {
    /**
     * fetchMessage returns this exact instance to report a ping; it is matched with message.equals
     * in the ACTIVE state.
     */
    public static final Object PING_MARKER = new Object();

    private static final int STATE_RUNNING = 1;
    private static final int STATE_ACTIVE = 6;
    /**
     * BLOCKED is entered only through the stop handling at the end of each loop pass, and only a
     * later start2 call leaves it.
     */
    private static final int STATE_BLOCKED = 10;
    private static final int STATE_FAILED = 3;
    private static final int STATE_RETRYING = 4;

    // --- retry / timing config ---
    private int initialRetries = 3;
    /**
     * Attempt budgets: errorRetries applies after a read failure, pushRetries to a URL sent by the
     * server, reconnectRetries after leaving BLOCKED, and initialRetries to each endpoint taken
     * from the list.
     */
    private int errorRetries = 5;
    private int reconnectRetries = 1;
    private int pushRetries = 3;
    private int defaultTimeout = 2000;
    /**
     * Every pause below waits on retryLock, so cancel can cut it short: idleWait before moving to
     * the next endpoint, retryDelay between failed opens, errorDelay after a read failure.
     */
    private long idleWait = 100;
    private long retryDelay = 2000;
    private long errorDelay = 100;
    /**
     * Only createTimers reads these two values, and reset overwrites them with 30000 and 60000 ms
     * before recreating the timers.
     */
    private long keepaliveInterval = 30000;
    private long watchdogTimeout = 60000;
    private final int timeout = 15000;

    // --- keepalive / watchdog ---
    public Latch keepaliveFlag = new Latch();
    /**
     * Both timers are null while keepaliveFlag is clear, so every use of them first checks that
     * flag.
     */
    private KeepaliveTimer keepaliveTimer;
    public WatchdogTimer watchdogTimer;

    // --- endpoints ---
    public Vector endpoints = new Vector();
    /**
     * Points one past the endpoint being tried, because the FAILED state increments it after
     * reading; it goes back to 0 after a successful connect or a full pass over the list.
     */
    private int endpointIndex;
    /**
     * URL that the RETRYING state opens; it comes from the endpoint list or from a String message.
     */
    private String pendingUrl;
    private int retriesLeft;

    // --- state machine ---
    private ThreadSafeInt state = new ThreadSafeInt();
    private Latch running = new Latch();
    /**
     * Set while an endpoint is being chosen or opened, and cleared when the worker goes idle,
     * connects or stops.
     */
    private Latch processing = new Latch();
    private Latch stopRequested = new Latch();
    private Latch sessionActive = new Latch();

    // --- synchronization ---
    private final Object wakeLock = new Object();
    /**
     * Records a wake that arrives before the worker reaches wakeLock.wait(), so the wake is not
     * lost.
     */
    private volatile boolean wakePending;
    private final Object retryLock = new Object();
    /**
     * Guards lastError, and notifyErrorWaiters signals it whenever a connect attempt ends or the
     * worker goes idle or stops.
     */
    private final Object errorLock = new Object();

    // --- internal ---
    private Thread workerThread = null;
    private Exception lastError = null;
    /**
     * Watchdog for one openUrl call: if it fires, ConnectionListener closes the connection and
     * reports a disconnect.
     */
    private WatchdogTask requestTimer;

    /**
     * The worker starts in FAILED, so its first pass takes endpoint 0. Keepalive is off, so the
     * timers stay null until reset is called.
     */
    public ResilientWorker() {
        keepaliveFlag.clear();
        this.endpointIndex = 0;
        this.state.setValue(STATE_FAILED);
        createTimers();
        processing.set();
        sessionActive.clear();
        stopRequested.clear();
        running.set();
    }

    /**
     * Starts the timers only when a session is open and keepalive is enabled. If either start
     * throws, both timers are stopped so that neither runs alone.
     */
    private void startTimers() {
        boolean shouldStart;
        if (!sessionActive.isSet() || !keepaliveFlag.isSet()) {
            shouldStart = false;
        } else {
            shouldStart = true;
        }
        if (shouldStart) {
            try {
                this.keepaliveTimer.start3();
                this.watchdogTimer.start3();
            } catch (Exception e) {
                try {
                    this.watchdogTimer.stop();
                } catch (Exception ignored) {
                }

                try {
                    this.keepaliveTimer.stop();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Clears a pending stop, so calling start2 before the loop acts on cancel cancels the stop.
     */
    private synchronized void wakeWorker() {
        stopRequested.clear();
        processing.set();
        synchronized (wakeLock) {
            wakePending = true;
            wakeLock.notify();
        }
    }

    private void notifyErrorWaiters() {
        synchronized (errorLock) {
            errorLock.notify();
        }
    }

    /**
     * The timers are rebuilt with the current interval fields, because a timer's interval is fixed
     * when it is constructed.
     */
    private void createTimers() {
        boolean shouldCreate;
        if (!keepaliveFlag.isSet()) {
            shouldCreate = false;
        } else {
            shouldCreate = true;
        }
        if (shouldCreate) {
            keepaliveTimer = new KeepaliveTimer(keepaliveInterval);
            watchdogTimer = new WatchdogTimer(watchdogTimeout);
        } else {
            watchdogTimer = null;
            keepaliveTimer = null;
        }
    }

    private void setLastError(Exception exception) {
        synchronized (errorLock) {
            lastError = exception;
        }
    }

    /** Establishes the connection for the requested URL. */
    protected abstract void openUrl(String url) throws IOException;

    public void onIdle() {
    }

    /**
     * Turns keepalive on, or restarts it. The old timers are stopped only if they exist, which is
     * when the flag was already set.
     */
    public final void reset() {
        if (keepaliveFlag.isSet()) {
            try {
                this.watchdogTimer.stop();
            } catch (Exception ignored) {
            }

            try {
                this.keepaliveTimer.stop();
            } catch (Exception ignored) {
            }
        }

        this.keepaliveFlag.set();
        this.keepaliveInterval = 30000L;
        // Watchdog period is twice the keepalive period (60000 ms), so one late ping does not
        // close the connection.
        this.watchdogTimeout = 30000L * 2L;
        createTimers();
        // Has no effect unless a session is open; otherwise the timers start at the next
        // successful connect.
        startTimers();
    }

    public void onSuccess() {
    }

    /**
     * Reads the next message; a String result switches to that endpoint,
     * {@link #PING_MARKER} refreshes the watchdog.
     */
    protected abstract Object fetchMessage();

    /** Closes the current connection; also invoked when a timer expires. */
    protected abstract void onTimeout();

    public void onDisconnect() {
    }

    /** Sends a keepalive message; a failure closes the connection. */
    protected abstract void sendKeepalive();

    @Override
    public void run() {
        /**
         * State machine with five states:
         *   1  -> idle, wait for wakeWorker notification
         *   3  -> advance to next endpoint
         *   4  -> open URL with retry loop
         *   6  -> fetch messages from connected endpoint
         *   10 -> blocked, wait for wakeWorker
         */
        while (this.running.isSet()) {
            switch (this.state.getValue()) {
                case STATE_RUNNING:
                    // While idle, the worker is neither connecting nor connected.
                    this.processing.clear();

                    try {
                        notifyErrorWaiters();

                        try {
                            onIdle();
                        } catch (Throwable ignored) {
                        }

                        synchronized (wakeLock) {
                            // Waits only if no wake is already pending; a wake that arrived
                            // earlier would otherwise block the worker until the next start2.
                            if (!wakePending) {
                                wakeLock.wait();
                            }
                            wakePending = false;
                        }

                        // A wake without a stop request starts a new pass over the endpoints. With
                        // a stop request the state stays RUNNING, and the stop handling below
                        // moves it to BLOCKED.
                        if (!stopRequested.isSet()) {
                            this.state.setValue(STATE_FAILED);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case STATE_ACTIVE:
                    try {
                        Object message = this.fetchMessage();
                        String urlMessage;
                        if (message != null) {
                            // A String message redirects the worker: the current connection is
                            // torn down and the given URL is opened with pushRetries attempts.
                            if (message instanceof String) {
                                urlMessage = (String) message;
                                if (keepaliveFlag.isSet()) {
                                    try {
                                        this.watchdogTimer.stop();
                                    } catch (Exception ignored) {
                                    }

                                    try {
                                        this.keepaliveTimer.stop();
                                    } catch (Exception ignored) {
                                    }
                                }

                                try {
                                    // Closes the current connection before the new URL is opened.
                                    onTimeout();
                                } catch (Throwable ignored) {
                                }

                                this.sessionActive.clear();
                                this.pendingUrl = urlMessage;
                                this.retriesLeft = this.pushRetries;
                                this.state.setValue(STATE_RETRYING);
                            } else {
                                // A ping refreshes the watchdog. A null message or any other
                                // object is ignored, and the loop fetches again.
                                if (message.equals(PING_MARKER) && keepaliveFlag.isSet()) {
                                    this.watchdogTimer.wakeUp();
                                }
                            }
                        }
                    } catch (Exception err) {
                        // When cancel caused the failure by closing the connection, the worker
                        // does not reconnect; the stop handling after the switch takes over
                        // instead.
                        if (!stopRequested.isSet()) {
                            if (this.keepaliveFlag.isSet()) {
                                try {
                                    this.watchdogTimer.stop();
                                } catch (Exception ignored) {
                                }

                                try {
                                    this.keepaliveTimer.stop();
                                } catch (Exception ignored) {
                                }
                            }

                            try {
                                onTimeout();
                            } catch (Throwable ignored) {
                            }

                            this.sessionActive.clear();
                            // Retries the same pendingUrl, so the endpoint that just failed is
                            // tried again, up to 5 times.
                            this.retriesLeft = this.errorRetries;
                            this.state.setValue(STATE_RETRYING);
                            synchronized (retryLock) {
                                try {
                                    this.retryLock.wait(this.errorDelay);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    break;
                // FAILED is a single step that picks the next endpoint and moves to RETRYING.
                case STATE_FAILED:
                    this.processing.set();
                    // Wraps around, so the endpoints after the last one tried come first, then the
                    // list starts again.
                    if (this.endpointIndex >= this.endpoints.size()) {
                        this.endpointIndex = 0;
                    }

                    // The endpoints list must hold Strings and must not be empty here; elementAt
                    // throws on an empty Vector.
                    String urlValue = (String) this.endpoints.elementAt(this.endpointIndex);
                    this.pendingUrl = urlValue;
                    this.endpointIndex++;
                    this.retriesLeft = this.initialRetries;
                    this.state.setValue(STATE_RETRYING);
                    break;
                case STATE_RETRYING:
                    this.processing.set();
                    String url = this.pendingUrl;
                    if (url == null || url.length() <= 0 || this.retriesLeft <= 0) {
                        // Example with endpoints [a, b]: a fails 3 times (index 1 < 2), so FAILED
                        // picks b (index 2). After b fails 3 times, 2 < 2 is false, so the index
                        // resets and the worker goes idle after 6 failed opens.
                        if (this.endpointIndex < this.endpoints.size()) {
                            this.state.setValue(STATE_FAILED);
                            if (!stopRequested.isSet()) {
                                synchronized (retryLock) {
                                    try {
                                        this.retryLock.wait(this.idleWait);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        } else {
                            this.endpointIndex = 0;
                            this.state.setValue(STATE_RUNNING);
                        }
                    } else {
                        int retriesLeft = this.retriesLeft;
                        this.retriesLeft = retriesLeft - 1;

                        try {
                            // Started before openUrl so that a connect which hangs is closed by
                            // the watchdog rather than blocking the loop.
                            requestTimer = new WatchdogTask(new ConnectionListener(this));
                            requestTimer.start3();
                        } catch (Exception e) {
                            try {
                                requestTimer.stop();
                            } catch (Exception ignored) {
                            }
                        }

                        try {
                            openUrl(this.pendingUrl);

                            try {
                                this.requestTimer.stop();
                            } catch (Exception ignored) {
                            }

                            this.processing.clear();
                            this.sessionActive.set();
                            this.wakePending = false;
                            // The next failover starts again from the first endpoint.
                            this.endpointIndex = 0;
                            startTimers();
                            setLastError(null);
                            notifyErrorWaiters();
                            // Keepalive is started and waiters are released before the state turns
                            // ACTIVE, so fetching begins with the timers running.
                            this.state.setValue(STATE_ACTIVE);
                        } catch (Exception err) {
                            synchronized (errorLock) {
                                this.lastError = err;
                            }

                            try {
                                this.requestTimer.stop();
                            } catch (Exception ignored) {
                            }

                            try {
                                onTimeout();
                            } catch (Throwable ignored) {
                            }

                            if (!stopRequested.isSet()) {
                                synchronized (this.retryLock) {
                                    try {
                                        this.retryLock.wait(this.retryDelay);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            // Exits the switch with the state still RETRYING and one attempt used,
                            // which skips onSuccess; the next pass retries the same URL.
                            break;
                        }

                        try {
                            onSuccess();
                        } catch (Throwable ignored) {
                        }
                    }
                    break;
                // Stopped: any waiter sees an EOFException as the last error until start2 wakes
                // the worker.
                case STATE_BLOCKED:
                    try {
                        setLastError(new EOFException());
                        notifyErrorWaiters();
                        synchronized (wakeLock) {
                            if (!wakePending) {
                                wakeLock.wait();
                            }
                            wakePending = false;
                        }

                        if (!stopRequested.isSet()) {
                            // A wake gives the last pendingUrl one attempt. If it fails,
                            // retriesLeft is 0 and endpointIndex is normally 0, so FAILED cycles
                            // through the list from the first endpoint.
                            this.retriesLeft = this.reconnectRetries;
                            this.state.setValue(STATE_RETRYING);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }

            // Stop handling runs after every state step, so a stop takes effect once the current
            // step returns.
            if (this.stopRequested.isSet()) {
                this.stopRequested.clear();
                if (this.state.getValue() != STATE_BLOCKED) {
                    // RUNNING has no connection or timers, so teardown is skipped; every other
                    // state may have a connection open or being opened.
                    if (this.state.getValue() != STATE_RUNNING) {
                        if (this.keepaliveFlag.isSet()) {
                            try {
                                this.watchdogTimer.stop();
                            } catch (Exception ignored) {
                            }

                            try {
                                this.keepaliveTimer.stop();
                            } catch (Exception ignored) {
                            }
                        }

                        try {
                            onTimeout();
                        } catch (Throwable ignored) {
                        }

                        this.processing.clear();
                        this.sessionActive.clear();
                    }

                    this.state.setValue(STATE_BLOCKED);

                    try {
                        onShutdown();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    public final void resetKeepalive() {
        if (keepaliveFlag.isSet()) {
            this.keepaliveTimer.wakeUp();
        }
    }

    /**
     * Synchronized so that only one worker thread is created. Later calls wake a worker that is
     * waiting in RUNNING or BLOCKED.
     */
    public final synchronized void start2() {
        if (this.workerThread == null) {
            this.workerThread = new Thread(this);
            this.workerThread.start();
        } else {
            wakeWorker();
        }
    }

    public void onShutdown() {
    }

    /** Signals the worker loop to stop and wakes any blocked threads. */
    public final synchronized void cancel() {
        // Does nothing once the worker is BLOCKED. Clearing wakePending makes any pending wake
        // count for nothing, so the loop's next wait really blocks.
        if (this.state.getValue() != STATE_BLOCKED) {
            stopRequested.set();
            wakePending = false;

            try {
                // Closing the connection makes a blocking openUrl or fetchMessage return, so the
                // loop can reach the stop handling.
                onTimeout();
            } catch (Throwable ignored) {
            }

            if (this.state.getValue() == STATE_RUNNING) {
                synchronized (wakeLock) {
                    wakeLock.notify();
                }
            }

            // Ends any idleWait, retryDelay or errorDelay pause early.
            synchronized (retryLock) {
                this.retryLock.notify();
            }
        }
    }

    /**
     * Public so callers of the public watchdogTimer field can refer to its type. Expiry closes the
     * connection through onTimeout, and the thread name ends in its creation time in milliseconds.
     */
    public final class WatchdogTimer extends PeriodicTask {
        public WatchdogTimer(long interval) {
            super(interval, "TransaktWatchdog-" + System.currentTimeMillis());
        }

        @Override
        public final void doWork() {
            try {
                onTimeout();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Only an Exception thrown by sendKeepalive closes the connection; an Error propagates out of
     * doWork.
     */
    final class KeepaliveTimer extends PeriodicTask {
        public KeepaliveTimer(long interval) {
            super(interval, "TransaktKeepalive-" + System.currentTimeMillis());
        }

        @Override
        public final void doWork() {
            try {
                sendKeepalive();
            } catch (Exception e) {
                try {
                    onTimeout();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Listener for one connect attempt that holds its worker explicitly.
     */
    final class ConnectionListener implements WatchdogTarget {
        final ResilientWorker worker;

        ConnectionListener(ResilientWorker worker) {
            this.worker = worker;
        }

        @Override
        public final void onWatchdogTimeout() {
            try {
                this.worker.onTimeout();
            } catch (Throwable ignored) {
            }
            // Runs after onTimeout whether or not onTimeout threw, but is itself unguarded, so an
            // exception from it reaches whoever invoked the watchdog.
            this.worker.onDisconnect();
        }
    }

}
