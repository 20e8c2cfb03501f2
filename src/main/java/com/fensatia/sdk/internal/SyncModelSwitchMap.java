package com.fensatia.sdk.internal;

/**
 * Maps {@link SyncKey} constants to the case numbers of a {@code switch}.
 */
public final class SyncModelSwitchMap {
    private static int state = 1;
    public static final int[] $SwitchMap$com$fensatia$sdk$internal$NotificationType = new int[SyncKey.values().length];
    private static int counter;

    static {
        $SwitchMap$com$fensatia$sdk$internal$NotificationType[SyncKey.CALL_TO_ACTION.ordinal()] = 1;
        $SwitchMap$com$fensatia$sdk$internal$NotificationType[SyncKey.USER_NOTIFICATION.ordinal()] = 2;
        int i = state + 47;
        counter = i % 128;
    }
}
