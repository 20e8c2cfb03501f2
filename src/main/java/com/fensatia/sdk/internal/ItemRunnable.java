package com.fensatia.sdk.internal;

/**
 * Runs one checklist item on the runner's pool and lets it report into its callback. An item that
 * throws instead of reporting is logged and counted as failed through the callback.
 */
final class ItemRunnable implements Runnable {
    private final EventListener task;
    private final ItemCallback callback;

    ItemRunnable(EventListener task, ItemCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            this.task.check(this.callback);
        } catch (Throwable e) {
            Log.log(6, new StringBuilder("Security checklist item failed: ").append(e).toString());
            this.callback.onFailure();
        }
    }
}
