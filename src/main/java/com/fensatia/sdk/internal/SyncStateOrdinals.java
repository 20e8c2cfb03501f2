package com.fensatia.sdk.internal;

public final class SyncStateOrdinals {
    private static int stepIndex = 1;
    /**
     * Maps each SyncPhase ordinal to a case number from 1 to 3, and unlisted phases stay 0. The
     * array is sized from values(), so a new phase needs no resize.
     */
    public static final int[] syncStateSwitchMap = new int[ParsedEnvelope.SyncPhase.values().length];
    private static int stepCount;

    static {
        syncStateSwitchMap[ParsedEnvelope.SyncPhase.SYNC_WAITING.ordinal()] = 1;
        syncStateSwitchMap[ParsedEnvelope.SyncPhase.STATE_CHECK_RESPONSE.ordinal()] = 2;
        syncStateSwitchMap[ParsedEnvelope.SyncPhase.SYNC_RESPONSE.ordinal()] = 3;
        int next = stepIndex + 103;
        stepCount = next % 128;
    }
}
