package com.fensatia.sdk.internal;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Bundles four shared atomics and a termination callback so they can be passed around as one
 * object. The holders themselves are exposed, so any caller that updates them changes the state
 * every other holder of the same instances sees.
 */
final class RetryState {
    private final AtomicInteger retries;
    private final AtomicReference<String> name;
    private final AtomicInteger total;
    private final CheckResult2.TerminationCallback callback;
    private final AtomicInteger attempts;

    /**
     * The arguments are assigned in the order attempts, retries, total, name, which is not the
     * order in which the fields are declared.
     */
    RetryState(AtomicInteger atomicInteger, AtomicInteger atomicInteger2, AtomicInteger atomicInteger3, AtomicReference<String> atomicReference, CheckResult2.TerminationCallback terminationCallback) {
        this.attempts = atomicInteger;
        this.retries = atomicInteger2;
        this.total = atomicInteger3;
        this.name = atomicReference;
        this.callback = terminationCallback;
    }

    final AtomicInteger getRetries() {
        return this.retries;
    }

    final AtomicReference<String> getName() {
        return this.name;
    }

    final AtomicInteger getAttempts() {
        return this.attempts;
    }

    final AtomicInteger getTotal() {
        return this.total;
    }

    final CheckResult2.TerminationCallback getCallback() {
        return this.callback;
    }
}
