package com.fensatia.sdk.internal;

/**
 * Lookup table used to switch on PushType constants.
 */
public final class SwitchMapHolder
{
    private static int seed;
    public static final int[] $SwitchMap$com$fensatia$sdk$internal$Operation$Type;
    private static int state;

    static
    {
        SwitchMapHolder.state = 1;
        // Sized by the number of PushType constants so every ordinal indexes in range; constants not
        // listed map to 0.
        $SwitchMap$com$fensatia$sdk$internal$Operation$Type = new int[PushType.values().length];
        $SwitchMap$com$fensatia$sdk$internal$Operation$Type[PushType.AUTH.ordinal()] = 1;
        final int n4 = SwitchMapHolder.seed + 89;
        SwitchMapHolder.state = n4 % 128;
        final int n5 = n4 % 2;
    }
}
