package com.fensatia.sdk.internal;

/**
 * Collects what one checklist item reports into the counters its runner shares with all items.
 * The item's first status finishes it: the highest status of all items is kept as the runner's
 * result, the remaining count goes down, and the last item to finish calls the termination
 * callback. Each finding the item signals with onDone is counted, and a message replaces the
 * runner's message.
 */
final class ItemCallback implements EventCallback {
    private final RetryState state;
    private final java.util.concurrent.atomic.AtomicBoolean finished = new java.util.concurrent.atomic.AtomicBoolean(false);

    ItemCallback(RetryState state) {
        this.state = state;
    }

    @Override
    public final void onMessage(String message) {
        this.state.getName().set(message);
    }

    @Override
    public final void onStatus(int status) {
        if (!this.finished.compareAndSet(false, true)) {
            return;
        }
        java.util.concurrent.atomic.AtomicInteger result = this.state.getAttempts();
        int current;
        do {
            current = result.get();
        } while (status > current && !result.compareAndSet(current, status));
        finish();
    }

    @Override
    public final void onDone() {
        this.state.getRetries().incrementAndGet();
    }

    /**
     * The item ended without a status: it only counts as finished.
     */
    final void onFailure() {
        if (this.finished.compareAndSet(false, true)) {
            finish();
        }
    }

    private void finish() {
        if (this.state.getTotal().decrementAndGet() == 0 && this.state.getCallback() != null) {
            this.state.getCallback().onAllTerminated();
        }
    }
}
