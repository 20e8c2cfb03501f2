/*
 * Holds the message configuration for a client together with a tick source and a seed; the
 * one-argument constructor supplies a fresh TimeClock and a fixed seed. Static counters are shared
 * by every instance and advanced by createRandom and getConfig.
 */
package com.fensatia.sdk.internal;

public final class ClientContext {
    private final MessageFrame config;
    private final TickSource random;
    private final long seed;
    private static int instanceCounter;
    private static int nextSequence = 1;

    public ClientContext(MessageFrame config) {
        this(config, createRandom(), 1374072555L);
    }

    public ClientContext(MessageFrame config, TickSource random, long seed) {
        this.random = random;
        this.config = config;
        this.seed = seed;
    }

    private static TickSource createRandom() {
        TimeClock clock = new TimeClock();
        int next = nextSequence + 57;
        instanceCounter = next % 128;
        // Parity check on the shared counters.
        if (next % 2 != 0) {
            throw null;
        }

        return clock;
    }

    /**
     * Returns the frame given at construction; the field is final, so instances never replace it.
     */
    public final MessageFrame getConfig() {
        int next = instanceCounter + 113;
        nextSequence = next % 128;
        // Parity check on the shared counters.
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }

        return this.config;
    }
}
