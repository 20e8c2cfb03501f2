/*
 * Builds, when the class loads, a table that maps each ProtoMessage.MethodToInvoke constant's
 * ordinal to a case number from 1 to 8, so code can switch on a plain int. Each slot is filled in
 * its own try block, so a constant missing at run time (NoSuchFieldError) leaves its slot at 0
 * instead of failing class initialization.
 */
package com.fensatia.sdk.internal;

// Switch table for ProtoMessage.MethodToInvoke.
final class OperationSwitchMap {
    /**
     * Indexed by ordinal; 0 means no case.
     */
    static final int[] $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation;
    private static int seedB = 0;
    private static int seedC = 1;

    static {
        // Sized from values().length, so every ordinal that exists at run time is a valid index.
        $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation = new int[ProtoMessage.MethodToInvoke.values().length];
        try {
            // For example, if NEW_MUTABLE_INSTANCE has ordinal 0, slot 0 holds 1.
            $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation[ProtoMessage.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation[ProtoMessage.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation[ProtoMessage.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation[ProtoMessage.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
            int c2 = seedB + 61;
            seedC = c2 % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation[ProtoMessage.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation[ProtoMessage.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation[ProtoMessage.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$ProtoMessage$Operation[ProtoMessage.MethodToInvoke.GET_PARSER.ordinal()] = 8;
            int b2 = seedC + 59;
            seedB = b2 % 128;
            if (b2 % 2 != 0) {
                throw null;
            }
        } catch (NoSuchFieldError ignored) {
        }
    }

}
