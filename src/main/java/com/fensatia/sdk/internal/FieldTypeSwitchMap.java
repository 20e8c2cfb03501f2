/*
 * Builds a table from ProtoMessage.MethodToInvoke ordinals to case numbers 1 to 8, of the kind
 * that a switch over that enum reads. The array is sized to the enum's value count, so any
 * constant left unassigned maps to 0. Each assignment has its own try block, so a NoSuchFieldError
 * for a constant missing at run time drops only that entry. The counter assignments never touch
 * the table.
 */
package com.fensatia.sdk.internal;

final class FieldTypeSwitchMap
{
    private static int seed;
    static final int[] $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation;
    private static int counter;

    static {
        counter = 1;
        // Filled once, in the static initializer, when the class is first initialized.
        $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation = new int[ProtoMessage.MethodToInvoke.values().length];
        // Counter updates are bookkeeping only and run when the entry was set.
        try {
            // NEW_MUTABLE_INSTANCE's slot gets 1. counter changes only if this line did not throw,
            // and seed is never assigned here, so it becomes 55 % 128 = 55; the later updates give
            // 59 and then 9.
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[ProtoMessage.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            counter = (seed + 55) % 128;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[ProtoMessage.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[ProtoMessage.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[ProtoMessage.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
            counter = (seed + 59) % 128;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[ProtoMessage.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[ProtoMessage.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
            counter = (seed + 9) % 128;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[ProtoMessage.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[ProtoMessage.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
