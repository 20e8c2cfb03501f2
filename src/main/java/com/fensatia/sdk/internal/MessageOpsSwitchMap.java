/*
 * Builds, once at class load, a table that turns each ProtoMessage.MethodToInvoke constant into a
 * fixed case number from 1 to 8, so code can switch on the enum by reading the table at the
 * constant's ordinal. The table is filled in the static initializer and only read afterwards.
 */
package com.fensatia.sdk.internal;

/**
 * Maps each ProtoMessage.MethodToInvoke ordinal to a fixed case number from 1 to 8, so the enum can be
 * switched on as an int.
 */
final class MessageOpsSwitchMap {
    /**
     * Indexed by ordinal; any slot not assigned below keeps the default 0, which matches none of
     * the case numbers.
     */
    static final int[] $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp;
    private static int counterA = 0;
    private static int counterB = 1;
    
    static {
        $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp = new int[ProtoMessage.MethodToInvoke.values().length];
        // Each assignment sits in its own try, so a constant missing at run time throws
        // NoSuchFieldError only for its own slot and the remaining entries still get their
        // numbers.
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp[ProtoMessage.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp[ProtoMessage.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
            counterA = (counterB + 115) % 128;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp[ProtoMessage.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp[ProtoMessage.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp[ProtoMessage.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp[ProtoMessage.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp[ProtoMessage.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
            counterB = (counterA + 65) % 128;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$MessageOp[ProtoMessage.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
