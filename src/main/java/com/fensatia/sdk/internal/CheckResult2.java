/*
 * Runs a collection of security checklist items at the same time on a fixed thread pool and keeps
 * shared tallies of how they end. The constructor freezes the task view and sizes the pool from
 * the processor count. runAll submits one ItemRunnable per item, and each item's callback chain
 * gets the same completed, failed and remaining counters, the status reference and the caller's
 * termination callback. getRemainingCount may shut the pool down and wait before it reads its
 * counter, so call it after runAll. The static flow counters are rewritten by most calls and are
 * shared by all instances.
 */
package com.fensatia.sdk.internal;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class CheckResult2 {
    /**
     * Passed to awaitTermination as a millisecond figure and combined with the task count in
     * shutdownAndAwait.
     */
    public static final Integer MAX_WAIT_SECONDS = 50;
    /**
     * Read once when the class loads; the pool gets one thread more than this.
     */
    private static final int PROCESSOR_COUNT;
    // Counters that drive the opaque branch checks in this class.
    private static int flowIndex;
    private static int flowState;
    /**
     * completedCount and failedCount start at zero, and remainingCount starts at the task count;
     * every submitted item gets these same atomic objects through RetryState.
     */
    private final AtomicInteger completedCount = new AtomicInteger(0);
    private final AtomicInteger failedCount = new AtomicInteger(0);
    private final String name;
    private final AtomicInteger remainingCount;
    private final ThreadPoolExecutor executor;
    private final Collection<EventListener> tasks;
    private final AtomicReference<String> statusMessage = new AtomicReference<>();

    /**
     * The unmodifiable view still reflects later changes to the caller's collection, but
     * remainingCount is fixed from its size at this point. With 4 processors the pool has 5 core
     * and 5 maximum threads and a 1-second keep-alive; the unbounded LinkedBlockingQueue makes
     * extra items wait instead of being rejected.
     */
    public CheckResult2(Collection<EventListener> collection, String str) {
        this.tasks = Collections.unmodifiableCollection(collection);
        this.remainingCount = new AtomicInteger(this.tasks.size());
        this.name = str;
        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
        int i = PROCESSOR_COUNT;
        this.executor = new ThreadPoolExecutor(i + 1, i + 1, 1, TimeUnit.SECONDS, linkedBlockingQueue);
    }

    public interface TerminationCallback {
        void onAllTerminated();
    }

    /**
     * True while the executor's submitted-task count is ahead of its completed-task count; both
     * figures are approximate while threads are running.
     */
    private boolean hasPendingTasks() {
        int i = (flowIndex + 8) - 1;
        flowState = i % 128;
        if (i % 2 == 0) {
            long taskCount = this.executor.getTaskCount();
            long completedTaskCount = this.executor.getCompletedTaskCount();
            int i1 = 59 / 0;
            if (taskCount == completedTaskCount) {
                flowState = (flowIndex + 109) % 128;
                return false;
            }
        } else if (this.executor.getTaskCount() == this.executor.getCompletedTaskCount()) {
            flowState = (flowIndex + 109) % 128;
            return false;
        }
        flowState = (flowIndex + 95) % 128;
        flowState = (flowIndex + 25) % 128;
        return true;
    }

    /**
     * shutdown stops new submissions but lets queued items finish; the wait is then bounded. On
     * the odd flowIndex branch 3 tasks allow 50 * 3 = 150 ms, and on the even branch they allow 50
     * - 3 = 47 ms. A timeout logs at level 5, and an interrupt logs at level 6 and returns before
     * the flow counters are updated.
     */
    private void shutdownAndAwait() {
        int i = flowIndex + 49;
        flowState = i % 128;
        if (i % 2 != 0) {
            this.executor.shutdown();
            try {
                if (!this.executor.awaitTermination((long) (MAX_WAIT_SECONDS.intValue() * this.tasks.size()), TimeUnit.MILLISECONDS)) {
                    Log.log(5, "Some security checklist items timed out while being terminated.");
                    flowState = (flowIndex + 81) % 128;
                }
            } catch (InterruptedException e) {
                Log.log(6, new StringBuilder("Security checklist termination was interrupted: ").append(e.getLocalizedMessage()).toString());
                return;
            }
        } else {
            this.executor.shutdown();
            try {
                if (!this.executor.awaitTermination((long) (MAX_WAIT_SECONDS.intValue() + (-this.tasks.size())), TimeUnit.MILLISECONDS)) {
                    Log.log(5, "Some security checklist items timed out while being terminated.");
                    flowState = (flowIndex + 81) % 128;
                }
            } catch (InterruptedException e2) {
                Log.log(6, new StringBuilder("Security checklist termination was interrupted: ").append(e2.getLocalizedMessage()).toString());
                return;
            }
        }
        int i2 = flowState + 27 - 1;
        flowIndex = (i2 - 1) % 128;
    }

    /**
     * A snapshot of the completed tally; it can still rise while items run.
     */
    public final int getCompletedCount() {
        int i = flowState + 3;
        flowIndex = i % 128;
        int count;
        if (i % 2 != 0) {
            count = this.completedCount.get();
            int i3 = 74 / 0;
        } else {
            count = this.completedCount.get();
        }
        flowState = (flowIndex + 77) % 128;
        return count;
    }

    // Runs every checklist item on the pool, each reporting into the shared counters.
    public final void runAll(TerminationCallback terminationCallback) {
        flowIndex = (flowState + 59) % 128;
        // Each item gets its own ItemCallback and RetryState wrapping the shared counters, so the
        // tallies cover all items. Once the pool is shut down, execute throws
        // RejectedExecutionException under the default rejection policy.
        Iterator<EventListener> it = this.tasks.iterator();
        flowIndex = (flowState + 13) % 128;
        while (it.hasNext()) {
            EventListener task = it.next();
            this.executor.execute(new ItemRunnable(task, new ItemCallback(new RetryState(this.completedCount, this.failedCount, this.remainingCount, this.statusMessage, terminationCallback))));
            flowIndex = (flowState + 43) % 128;
        }
        flowIndex = (flowState + 49) % 128;
    }

    /**
     * Returns the shared status reference, which is null until something sets it.
     */
    public final String getName() {
        int i2 = flowState + 1;
        flowIndex = i2 % 128;
        if (i2 % 2 == 0) {
            String str = this.statusMessage.get();
            flowState = (flowIndex + 31) % 128;
            return str;
        }
        this.statusMessage.get();
        throw null;
    }

    /**
     * A snapshot of the failed tally at the time of the call.
     */
    public final int getFailedCount() {
        int i = flowIndex + 111;
        flowState = i % 128;
        if (i % 2 != 0) {
            return this.failedCount.get();
        }
        int i2 = this.failedCount.get();
        int i3 = 54 / 0;
        return i2;
    }

    /**
     * If submitted items are still unfinished, the pool is shut down and waited on for a bounded
     * time, so the count shows what ended within that wait. No further tasks can be submitted
     * afterwards.
     */
    public final int getRemainingCount() {
        int i = flowIndex + 51;
        flowState = i % 128;
        if (i % 2 != 0) {
            if (hasPendingTasks()) {
                flowState = (flowIndex + 121) % 128;
                shutdownAndAwait();
                flowIndex = (flowState + 19) % 128;
            }
            int i2 = this.remainingCount.get();
            int i3 = flowIndex + 79;
            flowState = i3 % 128;
            if (i3 % 2 != 0) {
                return i2;
            }
            throw null;
        }
        hasPendingTasks();
        throw null;
    }

    /**
     * Returns the name passed to the constructor.
     */
    public final String getStatusMessage() {
        int i = flowState + 93;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            String str = this.name;
            int i2 = flowIndex + 57;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                return str;
            }
            throw null;
        }
        throw null;
    }

    static {
        // flowState is seeded before the processor count is read.
        flowState = 1;
        PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
        flowState = (flowIndex + 63) % 128;
    }
}
