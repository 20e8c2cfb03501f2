/*
 * Holds one current check plus a map of checks keyed by status message, answers count queries on
 * either, and runs them with completion reporting. Callers fill the map with register and the
 * single slot with setCheck, then launch the single check with start or every registered one with
 * startAll. Each launch attaches a ChecksListener to every check it starts, and all of them
 * decrement one shared AtomicInteger, so the callback fires once, from whichever listener takes it
 * to zero. runWithTimeout wraps startAll with a Timer, and whichever path runs first cancels it.
 * Each method of the outer class also rewrites the static opCounter and opState, and many of its
 * branches depend on their parity.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CheckScheduler {
    /**
     * Static, so every instance shares this pair with opState; each value is stored after % 128,
     * which keeps its magnitude below 128.
     */
    private static int opCounter;
    private static int opState = 1;
    /**
     * Single check used by start, runCheck and checkStatus; it is null until setCheck runs, and
     * those calls dereference it directly.
     */
    private CheckResult2 check;
    /**
     * Keyed by each check's status message, so a later check with the same message replaces the
     * earlier one.
     */
    private final Map<String, CheckResult2> checks = new HashMap<>();
    /**
     * Replaced on every start or startAll; listeners read this field when their check terminates,
     * so listeners of an earlier launch decrement whatever counter the latest launch created.
     */
    private AtomicInteger pendingCount;

    /**
     * Returns the single check's remaining count on the odd branch; verify takes this path when
     * the config is valid.
     */
    private int runCheck() {
        int step = opCounter + 87;
        opState = step % 128;
        if (step % 2 != 0) {
            int remaining = check.getRemainingCount();
            int base = opCounter + 57 - 1;
            int next = ((base | 0xffffffff) << 1) - ~base;
            opState = next % 128;
            if (next % 2 != 0) {
                return remaining;
            }
            throw null;
        }
        check.getRemainingCount();
        throw null;
    }

    /**
     * Reads the completed count of the single check; evaluate takes this path when the config is
     * valid.
     */
    private int checkStatus() {
        int counter = opCounter;
        int step = (counter & 0x11) + (counter | 0x11);
        opState = step % 128;
        int parity = step % 2;
        int completed = check.getCompletedCount();
        int state = opState;
        int low = state & 0x6d;
        int next = low + (state ^ 0x6d | low);
        opCounter = next % 128;
        if (next % 2 != 0) {
            int fault = 12 / 0;
            return completed;
        }
        return completed;
    }

    /**
     * Walks the registered checks in HashMap order and stops at the first one whose completed
     * count is 1 or 5. The value returned there is picked by the parity of the shared counter.
     * Running off the end, including at once for an empty map, returns 0.
     */
    private int scanChecks() {
        int counter = opCounter;
        int low = counter & 0x73;
        int merged = counter ^ 0x73 | low;
        int step = (low & merged) + (merged | low);
        opState = step % 128;
        int parity = step % 2;
        Iterator<CheckResult2> iterator = checks.values().iterator();
        int current = opCounter;
        int doubled = (current ^ 0x77 | current & 0x77) << 1;
        int negated = -(~current & 0x77 | current & ~0x77);
        int loopStep = (doubled & negated) + (negated | doubled);
        opState = loopStep % 128;
        while (true) {
            int loopParity = loopStep % 2;
            if (!iterator.hasNext()) {
                int latest = opCounter;
                int mixed = latest & ~3 | ~latest & 3;
                int carry = (latest & 3) << 1;
                int done = ((mixed | carry) << 1) - (carry ^ mixed);
                opState = done % 128;
                int doneParity = done % 2;
                return 0;
            }
            int state = opState;
            int stateLow = state & 0x51;
            int stateHigh = -(-(state ^ 0x51 | stateLow));
            int branch = (stateLow ^ stateHigh) + ((stateHigh & stateLow) << 1);
            opCounter = branch % 128;
            CheckResult2 item;
            int base;
            int result;
            if (branch % 2 != 0) {
                item = iterator.next();
                if (item.getCompletedCount() == 1) {
                    base = opCounter + 3 - 1;
                    result = ((base | 0xffffffff) << 1) - ~base;
                    opState = result % 128;
                    return result % 2 == 0 ? 0 : 1;
                }
            } else {
                item = iterator.next();
                if (item.getCompletedCount() == 1) {
                    base = opCounter + 3 - 1;
                    result = ((base | 0xffffffff) << 1) - ~base;
                    opState = result % 128;
                    return result % 2 == 0 ? 0 : 1;
                }
            }
            // Reached only when the first read was not 1; a count of 5 ends the scan with 5 or 3,
            // depending on counter parity.
            if (item.getCompletedCount() == 5) {
                int latest = opCounter;
                int fifth = (latest & 0x78) + (latest | 0x78) - 1;
                opState = fifth % 128;
                return fifth % 2 != 0 ? 5 : 3;
            }
            int stateNow = opState;
            loopStep = (stateNow ^ 0x4f) + ((stateNow & 0x4f) << 1);
            opCounter = loopStep % 128;
        }
    }

    /**
     * On the odd branch, scans the map and returns 1 at the first check whose remaining count
     * equals that item's target, and 0 after the loop when none matched; verify takes this path
     * when the config is invalid.
     */
    private int checkAllPassed() {
        int step = opCounter + 124 - 0;
        int shifted = step - 1;
        opState = shifted % 128;
        if (shifted % 2 != 0) {
            Iterator<CheckResult2> iterator = checks.values().iterator();
            int state = opState;
            int low = state & 0x47;
            int sum = (state | 0x47) & ~low;
            int carry = -(-(low << 1));
            while (true) {
                int loopStep = sum - ~carry - 1;
                opCounter = loopStep % 128;
                int loopParity = loopStep % 2;
                if (!iterator.hasNext()) {
                    int counter = opCounter;
                    int merged = counter | 0x45;
                    int doubled = merged << 1;
                    int negated = -(~(counter & 0x45) & merged);
                    int done = (doubled ^ negated) + ((negated & doubled) << 1);
                    opState = done % 128;
                    if (done % 2 != 0) {
                        return 0;
                    }
                    throw null;
                }
                int counter = opCounter;
                int mixed = counter & ~0x7b | ~counter & 0x7b;
                int twice = (counter & 0x7b) << 1;
                int branch = ((mixed | twice) << 1) - (twice ^ mixed);
                opState = branch % 128;
                // The target is 1 or 0, picked from the parity computed just above, so two checks
                // with the same remaining count can be judged against different targets.
                boolean skip = branch % 2 != 0
                        ? iterator.next().getRemainingCount() != 1
                        : iterator.next().getRemainingCount() != 0;
                if (skip) {
                    int current = opState;
                    int currentLow = current & 7;
                    sum = (current | 7) & ~currentLow;
                    carry = currentLow << 1;
                    continue;
                }
                int found = opCounter;
                int foundDoubled = (found | 0x29) << 1;
                int foundNegated = -(~found & 0x29 | found & ~0x29);
                int foundStep = (foundDoubled & foundNegated) + (foundNegated | foundDoubled);
                int updated = opState = foundStep % 128;
                int foundParity = foundStep % 2;
                int finalStep = updated + 81;
                opCounter = finalStep % 128;
                int finalParity = finalStep % 2;
                return 1;
            }
        }
        checks.values().iterator();
        throw null;
    }

    /**
     * Routes on config validity: an invalid config is answered from the registered map through
     * scanChecks, and a valid one from the single check's completed count through checkStatus.
     */
    public final int evaluate(mode.Config2 config) {
        int state = opState;
        int low = state & 0x7d;
        int high = -(-(state ^ 0x7d | low));
        int step = (low & high) + (high | low);
        opCounter = step % 128;
        int parity = step % 2;
        if (parity == 0) {
            if (!config.isValid()) {
                int status = scanChecks();
                int counter = opCounter;
                int next = (counter ^ 0x77) + ((counter & 0x77) << 1);
                opState = next % 128;
                if (next % 2 != 0) {
                    return status;
                }
                throw null;
            }
            int next = opState + 126 - 1;
            opCounter = next % 128;
            if (next % 2 == 0) {
                int status = checkStatus();
                int counter = opCounter;
                int counterLow = counter & 0x4b;
                int updated = counterLow - ~-(-(counter ^ 0x4b | counterLow)) - 1;
                opState = updated % 128;
                int updatedParity = updated % 2;
                return status;
            }
            checkStatus();
            throw null;
        }
        config.isValid();
        throw null;
    }

    /**
     * Replaces any earlier single check; the map filled by register is not touched, so startAll
     * launches this check only if it was also registered.
     */
    public final void setCheck(CheckResult2 check) {
        int step = opCounter + 17 - 1;
        int next = ~step + ((step & ~0) << 1);
        int state = next % 128;
        opState = state;
        int odd = next % 2 == 0 ? 0 : 1;
        this.check = check;
        if (odd != 1) {
            int fault = 69 / 0;
        }
        int low = state & 0x61;
        int high = -(-(state ^ 0x61 | low));
        int updated = (low & high) + (low | high);
        opCounter = updated % 128;
        int parity = updated % 2;
    }

    /**
     * Counterpart of evaluate on remaining counts: a valid config returns the single check's
     * remaining count through runCheck, and an invalid one returns the map result of
     * checkAllPassed.
     */
    public final int verify(mode.Config2 config) {
        int counter = opCounter;
        int step = (counter ^ 0x53) + ((counter & 0x53) << 1);
        opState = step % 128;
        if (step % 2 != 0) {
            if (config.isValid()) {
                int next = opCounter + 17;
                opState = next % 128;
                if (next % 2 != 0) {
                    return runCheck();
                }
                runCheck();
                throw null;
            }
            int result = checkAllPassed();
            int current = opCounter;
            int mixed = current ^ 0x2d;
            int carry = -(-((current & 0x2d) << 1));
            int updated = (mixed & carry) + (carry | mixed);
            opState = updated % 128;
            int parity = updated % 2;
            return result;
        }
        config.isValid();
        throw null;
    }

    /**
     * Finds key by iterating the entry set, so the cost grows with map size, and returns the
     * matching check's completed count; after a loop with no match the result is 3. A null key
     * fails at the first entry, because equals is called on it.
     */
    public final int getStatusFor(String key) {
        int counter = opCounter;
        int low = counter & 0x55;
        int high = -(-(counter ^ 0x55 | low));
        int step = ((low | high) << 1) - (high ^ low);
        opState = step % 128;
        int parity = step % 2;
        Iterator<Map.Entry<String, CheckResult2>> iterator = checks.entrySet().iterator();
        int state = opState;
        int stateLow = state & 0x3f;
        int stateMixed = (state | 0x3f) & ~stateLow;
        int carry = -(-(stateLow << 1));
        int loopStep = (stateMixed & carry) + (stateMixed | carry);
        opCounter = loopStep % 128;
        int loopParity = loopStep % 2;
        while (true) {
            if (!iterator.hasNext()) {
                int current = opState;
                int done = ((current | 0x35) << 1) - ~-(~current & 0x35 | current & ~0x35) - 1;
                opCounter = done % 128;
                if (done % 2 == 0) {
                    return 3;
                }
                int fault = 97 / 0;
                return 3;
            }
            int current = opCounter;
            int branch = ((current | 0x6f) << 1) - (current ^ 0x6f);
            opState = branch % 128;
            if (branch % 2 != 0) {
                Map.Entry<String, CheckResult2> entry = iterator.next();
                // String.equals requires an exact, case-sensitive match with the status message
                // the check was registered under.
                if (key.equals(entry.getKey())) {
                    int status = entry.getValue().getCompletedCount();
                    int latest = opState;
                    int latestLow = latest & 0x23;
                    int latestMixed = (latest | 0x23) & ~latestLow;
                    int latestCarry = -(-(latestLow << 1));
                    int found = ((latestMixed | latestCarry) << 1) - (latestMixed ^ latestCarry);
                    opCounter = found % 128;
                    int foundParity = found % 2;
                    return status;
                }
                int latest = opCounter;
                int skipped = (latest & 0x5d) + (latest | 0x5d);
                opState = skipped % 128;
                int skippedParity = skipped % 2;
                continue;
            }
            key.equals(iterator.next().getKey());
            throw null;
        }
    }

    /**
     * Stores item under its status message, and a repeated message overwrites. For example,
     * registering three checks where two share a message leaves two entries, so startAll waits for
     * only two terminations.
     */
    public final void register(CheckResult2 item) {
        int counter = opCounter;
        int step = (counter & 0x6c) + (counter | 0x6c) + 0 - 1;
        opState = step % 128;
        int parity = step % 2;
        checks.put(item.getStatusMessage(), item);
        int state = opState;
        int doubled = (state ^ 0x79 | state & 0x79) << 1;
        int negated = -(~state & 0x79 | state & ~0x79);
        int updated = (doubled ^ negated) + ((negated & doubled) << 1);
        opCounter = updated % 128;
        int updatedParity = updated % 2;
    }

    /**
     * The timer is scheduled before the checks start. The delay is in seconds, so 5 becomes 5000
     * ms.
     */
    public final void runWithTimeout(Callback callback, long delaySeconds) {
        // Timer(String) starts one named background thread that is not a daemon; it keeps running
        // until one of the cancel calls below stops it.
        Timer timer = new Timer("TransaktSecurityChecks");
        // Scheduled before startAll, so a negative delaySeconds makes schedule throw
        // IllegalArgumentException and no check is launched.
        timer.schedule(new TimerTask() {
            private static int stateA;
            private static int stateB = 1;

            @Override
            public final void run() {
                // cancel lets this running task finish and then ends the timer thread; nothing
                // else is scheduled on this timer.
                timer.cancel();
                int counter = stateA;
                int low = counter & 0x2b;
                int step = low - ~-(-(counter ^ 0x2b | low)) - 1;
                stateB = step % 128;
                if (step % 2 != 0) {
                    // This runs on the timer's own thread, unless the timer was cancelled
                    // when the checks finished.
                    callback.onTimeout();
                    int current = stateA;
                    int currentLow = current & 0x41;
                    int next = currentLow - ~-(-(current ^ 0x41 | currentLow)) - 1;
                    stateB = next % 128;
                    int parity = next % 2;
                    return;
                }
                callback.onTimeout();
                throw null;
            }
        }, TimeUnit.SECONDS.toMillis(delaySeconds));
        // The wrapper is never null, so every listener here has a target; it cancels the timer
        // before forwarding completion, and passes onTimeout through unchanged.
        startAll(new Callback() {
            @Override
            public void onChecksFinished(Map<String, CheckResult2> map) {
                // cancel only stops a task that has not started, so checks that finish after the
                // timeout task ran still reach the caller, who then gets both onTimeout and
                // onChecksFinished.
                timer.cancel();
                callback.onChecksFinished(map);
            }

            @Override
            public void onTimeout() {
                callback.onTimeout();
            }
        });
        int state = opState;
        int step = ((state | 0x2a) << 1) - (state ^ 0x2a) - 1;
        opCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Launches only the single check with a pending count of 1, so its one termination reports,
     * yet the callback still receives the registered map. setCheck must run first, because runAll
     * is called on the field directly.
     */
    public final void start(@Nullable Callback callback) {
        pendingCount = new AtomicInteger(1);
        check.runAll(new ChecksListener(callback));
        int step = opCounter + 54 - 1;
        opState = step % 128;
        if (step % 2 != 0) {
            return;
        }
        throw null;
    }

    public final void startAll(@Nullable Callback callback) {
        // Set before any runAll, so a check that terminates synchronously inside runAll decrements
        // a counter that already counts every check. With an empty map, no listener is created and
        // the callback is never called.
        pendingCount = new AtomicInteger(checks.size());
        Iterator<CheckResult2> iterator = checks.values().iterator();
        int counter = opCounter;
        int low = counter & 0x15;
        int step = ((counter ^ 0x15 | low) << 1) - ((counter | 0x15) & ~low);
        opState = step % 128;
        int parity = step % 2;
        while (iterator.hasNext()) {
            // Each check gets its own listener, but all of them share pendingCount and the same
            // callback.
            iterator.next().runAll(new ChecksListener(callback));
            int state = opState;
            int stateLow = state & 0x77;
            int doubled = (state ^ 0x77 | stateLow) << 1;
            int negated = -((state | 0x77) & ~stateLow);
            int updated = (doubled & negated) + (negated | doubled);
            opCounter = updated % 128;
            int updatedParity = updated % 2;
        }
        int next = opCounter + 77;
        opState = next % 128;
        if (next % 2 == 0) {
            int fault = 54 / 0;
        }
    }

    /**
     * Completion receives the registered map; onTimeout reaches callers only from runWithTimeout's
     * timer task, since ChecksListener calls only onChecksFinished.
     */
    public interface Callback {
        void onChecksFinished(Map<String, CheckResult2> map);

        void onTimeout();
    }

    /**
     * Inner class, so it reads the outer pendingCount and checks fields at termination time, not
     * at construction.
     */
    final class ChecksListener implements CheckResult2.TerminationCallback {
        private static int stateA;
        private static int stateB = 1;
        /**
         * Null when start or startAll got null; the count is still decremented, and only the
         * report is skipped.
         */
        private Callback callback;

        ChecksListener(@Nullable Callback callback) {
            this.callback = callback;
        }

        @Override
        public final void onAllTerminated() {
            int state = stateB;
            int low = state & 0x4f;
            int merged = state ^ 0x4f | low;
            int step = (low ^ merged) + ((merged & low) << 1);
            stateA = step % 128;
            int parity = step % 2;
            if (parity == 0) {
                // decrementAndGet is atomic, so even with terminations on several threads only the
                // call that reaches zero reports. For example, with three checks the calls see 2,
                // 1 and 0, and only the last one reports.
                if (pendingCount.decrementAndGet() == 0) {
                    int current = stateB;
                    int next = (current ^ 0x4e) + ((current & 0x4e) << 1) - 0 - 1;
                    stateA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    Callback target = callback;
                    if (target != null) {
                        // Passes the field itself rather than a copy, so the callback sees the
                        // same map that later register calls change.
                        target.onChecksFinished(checks);
                        int latest = stateB;
                        int finished = (latest ^ 0x51) - ~((latest & 0x51) << 1) - 1;
                        stateA = finished % 128;
                        int finishedParity = finished % 2;
                    }
                }
                int counter = stateA;
                int counterLow = counter & 0x17;
                int counterHigh = -(-(counter ^ 0x17 | counterLow));
                int updated = (counterLow ^ counterHigh) + ((counterHigh & counterLow) << 1);
                stateB = updated % 128;
                int updatedParity = updated % 2;
                return;
            }
            pendingCount.decrementAndGet();
            throw null;
        }
    }
}
