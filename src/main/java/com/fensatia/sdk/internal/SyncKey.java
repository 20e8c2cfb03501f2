package com.fensatia.sdk.internal;

/**
 * The forward-sync model a synced item or a sync message belongs to (a protobuf enum). A number
 * this version does not know reads as UNRECOGNIZED; UNDEFINED is the unset default.
 */
public enum SyncKey implements ByteUtil.Marker {
    UNDEFINED(0),
    USER_NOTIFICATION(1),
    CALL_TO_ACTION(2),
    UNRECOGNIZED(-1);

    private final int number;

    SyncKey(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }

    public static SyncKey forNumber(int number) {
        for (SyncKey key : values()) {
            if (key != UNRECOGNIZED && key.number == number) {
                return key;
            }
        }
        return UNRECOGNIZED;
    }
}
