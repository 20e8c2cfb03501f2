/*
 * A ManagedRecordBase whose getResult returns ServiceBinding.class as a key shared by every
 * instance, while createResult returns the message that context3 builds at call time. Cancelling
 * first shuts down the owner's monitor and only then hands the status to the base class. The
 * constructor runs initialize right after the base constructor, so initialize sees the state the
 * base constructor set up from the context.
 */
package com.fensatia.sdk.internal;

/**
 * A {@link ManagedRecordBase} whose type key is its own class.
 */
class ServiceBinding extends ManagedRecordBase {

    /**
     * Static and final, so every ServiceBinding instance reports this same key.
     */
    static final Object typeKey = ServiceBinding.class;
    private static int depthA = 0;
    private static int depthB = 1;

    static {
        int next = depthA + 75;
        depthB = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            int fault = 26 / 0;
        }
    }

    @Override
    final void cancel(mode.SdkError status) {
        int next = depthA + 51;
        depthB = next % 128;
        boolean odd = next % 2 != 0;
        // The owner's monitor is shut down before the base class handles the cancellation.
        owner.shutdownMonitor();
        super.cancel(status);
        int next2 = depthB + 59;
        depthA = next2 % 128;
        if ((next2 % 2 != 0 ? 91 : 78) != 78) {
            throw null;
        }
    }

    public ServiceBinding(Payload context) {
        super(context);
        // Runs once per instance, after super(context) has completed.
        initialize();
    }

    @Override
    public final Object getResult() {
        int next = depthB + 125;
        depthA = next % 128;
        if ((next % 2 != 0 ? 62 : 17) != 17) {
            throw null;
        }
        return typeKey;
    }

    @Override
    final boolean isAvailable() {
        int next = depthB + 99;
        depthA = next % 128;
        boolean alternate = next % 2 != 0;
        int next2 = depthA + 71;
        depthB = next2 % 128;
        if ((next2 % 2 == 0 ? 0 : 1) == 0) {
            throw null;
        }
        return true;
    }

    @Override
    public final Object createResult() {
        int next = depthA + 15;
        depthB = next % 128;
        boolean alternate = next % 2 != 1;
        // Returns the message context3 builds at the time of the call.
        Object result = context3.visitDefault();
        int next2 = depthA + 121;
        depthB = next2 % 128;
        if ((next2 % 2 == 0 ? 1 : 0) != 1) {
            return result;
        }
        int fault = 35 / 0;
        return result;
    }
}
