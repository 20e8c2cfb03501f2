/*
 * A TimedOperation scheduled on the SdkContext's scheduler. Its createResult looks up the given
 * ServerEntry in the context's ValueSource, while its getResult returns the ObjectProvider class
 * object rather than the looked-up value.
 */
package com.fensatia.sdk.internal;

class ObjectProvider extends TimedOperation {
    private static int stepA;
    private static int stepB = 1;
    static final Object ownerClass = ObjectProvider.class;
    private ValueSource factory;
    private ServerEntry request;

    static {
        stepB = (stepA + 71) % 128;
    }

    @Override
    final Object getResult() {
        stepB = (stepA + 77) % 128;
        Object obj = ownerClass;
        stepA = (stepB + 75) % 128;
        return obj;
    }

    /**
     * The ValueSource is fetched once here, so createResult always uses the source that was
     * current at construction.
     */
    public ObjectProvider(SdkContext sdkContext, ServerEntry serverEntry) {
        super(sdkContext.getScheduler());
        this.factory = sdkContext.getValueSource();
        this.request = serverEntry;
    }

    @Override
    final Object createResult() {
        stepB = (stepA + 37) % 128;
        Object result = this.factory.lookup(this.request);
        stepA = (stepB + 79) % 128;
        return result;
    }
}
