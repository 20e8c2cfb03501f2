package com.fensatia.sdk.internal;

/**
 * The tracer process id EnvironmentChecker accepts in the process status file; nothing sets it,
 * so any tracer counts as a mismatch.
 */
final class ProcessState {
    static int expectedId;
}
