package com.fensatia.sdk.internal;

public final class CipherModeSwitchMap {
    private static int counter = 1;
    /**
     * Indexed by Mode ordinal and sized to values(), so every mode has a slot. Modes not listed
     * keep 0.
     */
    public static final int[] $SwitchMap$TaskScheduler$Mode = new int[mode.ProcessingMode.values().length];
    private static int seed;

    static {
        $SwitchMap$TaskScheduler$Mode[mode.ProcessingMode.STANDARD.ordinal()] = 1;
        $SwitchMap$TaskScheduler$Mode[mode.ProcessingMode.DEFERRABLE.ordinal()] = 2;
        // Counter bookkeeping only; the branch is not taken with the initial values.
        int next = counter + 5;
        seed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
