/*
 * Task that always reports itself available and takes its result from the settings' default value.
 * getResult hands back the class object as a shared token. The constructor calls initialize right
 * after the base constructor, so setup is done before the object reaches any caller.
 */
package com.fensatia.sdk.internal;

/**
 * A task that is always available; its result is the value source's services-status message.
 */
class DefaultRequestHelper extends BaseSdkTask {
    // Rolling counters whose parity selects the code path.
    private static int seedCounter;
    static final Object defaultToken;
    private static int seedCounterAlt;

    static {
        seedCounterAlt = 1;
        defaultToken = DefaultRequestHelper.class;
        seedCounterAlt = (seedCounter + 115) % 128;
    }

    public DefaultRequestHelper(SdkContext sdkContext) {
        super(sdkContext);
        initialize();
    }

    @Override
    final boolean isAvailable() {
        int counter = seedCounter;
        seedCounterAlt = (counter + 79) % 128;
        int i2 = counter + 27;
        seedCounterAlt = i2 % 128;
        if (i2 % 2 != 0) {
            return true;
        }
        throw null;
    }

    @Override
    final Object getResult() {
        int counter = seedCounter;
        int i = counter + 73;
        seedCounterAlt = i % 128;
        Object obj = defaultToken;
        if (i % 2 == 0) {
            int unused = 40 / 0;
        }
        counter += 23;
        seedCounterAlt = counter % 128;
        return obj;
    }

    @Override
    final Object createResult() {
        int i = seedCounter + 81;
        seedCounterAlt = i % 128;
        if (i % 2 != 0) {
            // Reads the default value on every call instead of caching it.
            return this.settings.getDefaultValue();
        }
        this.settings.getDefaultValue();
        throw null;
    }
}
