package com.fensatia.sdk.internal;

/**
 * Switch map from {@link SessionType} ordinals to case numbers.
 */
public final class NotificationKindSwitchMap {
    private static int initCount;
    public static final int[] $SwitchMap$com$fensatia$sdk$internal$NotificationKind;
    private static int revision;

    static {
        revision = 1;
        // The array is sized to all SessionType constants. Kinds that are not mapped keep 0,
        // which matches no case.
        $SwitchMap$com$fensatia$sdk$internal$NotificationKind = new int[SessionType.values().length];
        // USER_NOTIFICATION maps to case 1 and CALL_TO_ACTION to case 2.
        $SwitchMap$com$fensatia$sdk$internal$NotificationKind[SessionType.USER_NOTIFICATION.ordinal()] = 1;
        $SwitchMap$com$fensatia$sdk$internal$NotificationKind[SessionType.CALL_TO_ACTION.ordinal()] = 2;
        int next = initCount + 69;
        revision = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 0) {
            throw null;
        }
    }
}
