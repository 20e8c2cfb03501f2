package com.fensatia.sdk.internal;

public final class SyncStateOrdinals {
    private static int stepIndex = 1;
    /**
     * Maps each SyncState ordinal to a case number from 1 to 3, and unlisted states stay 0. The
     * array is sized from values(), so a new state needs no resize.
     */
    public static final int[] syncStateSwitchMap = new int[Synchronizer.SyncState.values().length];
    private static int stepCount;

    static {
        syncStateSwitchMap[Synchronizer.SyncState.SYNC_WAITING.ordinal()] = 1;
        syncStateSwitchMap[Synchronizer.SyncState.STATE_CHECK_RESPONSE.ordinal()] = 2;
        syncStateSwitchMap[Synchronizer.SyncState.SYNC_RESPONSE.ordinal()] = 3;
        int next = stepIndex + 103;
        stepCount = next % 128;
    }
}
