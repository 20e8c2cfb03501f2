package com.fensatia.sdk.internal;

/**
 * Runs the given work, on whatever thread the implementation chooses. A chained task hands its
 * step to its executor when one is set.
 */
public interface TaskExecutor {
    void execute(Runnable runnable);
}
