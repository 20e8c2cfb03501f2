package com.fensatia.sdk.internal;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Base for chained operations that each own a Timer; a scheduled timeout fires after 10 seconds.
 */
abstract class TimedOperation extends ChainedTask {
    protected static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);
    protected IndexLookup handler;
    private Timer timer;
    private Runnable callback;

    TimedOperation(IndexLookup indexLookup) {
        this.handler = indexLookup;
        this.timer = new Timer();
    }

    boolean isSupported() {
        return true;
    }

    boolean isAvailable() {
        return false;
    }

    final void scheduleTimeout(TimerTask timerTask) {
        this.timer.schedule(timerTask, TIMEOUT_MILLIS);
    }

    final void setCallback(Runnable runnable) {
        this.callback = runnable;
    }

    /**
     * setCallback or armTimeout must have run first, or this throws NullPointerException.
     */
    final void runCallback() {
        this.callback.run();
    }

    // The callback reports a timeout when it is run.
    final void armTimeout() {
        setCallback(new Runnable() {
            @Override
            public final void run() {
                TimedOperation.this.onError(mode.SdkError.OPERATION_TIMED_OUT);
            }
        });
    }

    final void cancelTimer() {
        this.timer.cancel();
    }

    // Like armTimeout, but an expired operation is cancelled directly.
    final void initialize() {
        setCallback(new Runnable() {
            @Override
            public final void run() {
                TimedOperation.this.cancelTimer();
                TimedOperation.this.cancel(mode.SdkError.OPERATION_TIMED_OUT);
            }
        });
    }

    // Base error handling: the operation and every later step are cancelled with the error.
    void onError(mode.SdkError error) {
        cancelTimer();
        cancel(error);
    }

    // A grouped operation answers together with the others of its key (see Payload.executeAll).
    boolean isGrouped() {
        return false;
    }

    // The reply arrived: the timer stops and the chain moves on.
    final void complete() {
        cancelTimer();
        finish();
    }

    abstract Object getResult();

    abstract Object createResult();

    // Puts the given operation in this one's place in the chain and starts it.
    final void handOff(TimedOperation timedOperation) {
        // The replacement takes over the forward link before this node drops it; next must be
        // non-null here.
        timedOperation.next = this.next;
        this.next.previous = timedOperation;
        this.next = null;
        timedOperation.run();
    }

    @Override
    public final void run() {
        // While an earlier operation is still linked, that one runs instead, so the chain runs
        // strictly in order.
        if (this.previous != null) {
            this.previous.run();
            return;
        }
        if (!isSupported()) {
            onError(mode.SdkError.OPERATION_NOT_SUPPORTED);
            return;
        }
        // With no context or an enabled one, an operation holding a callback goes to the handler
        // and does not finish here.
        if (this.context == null || this.context.isEnabled()) {
            if (this.callback != null) {
                this.handler.positionOf(this);
                return;
            }
            this.handler.indexOf(createResult());
        }
        finish();
    }

    @Override
    final void execute() {
    }
}
