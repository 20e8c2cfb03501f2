/*
 * A ManagedRecordBase step built on PinData: the inherited context3 visitor turns pinData into a
 * payload, which serves both as the support test and as the created result. A PinException while
 * visiting yields null, so isSupported reports false and createResult returns null. Cancelling
 * with OPERATION_NOT_SUPPORTED completes the step instead. Any other error first shuts down the
 * owner's monitor and then goes to the base cancel. The static counters are rewritten on each call
 * and select branches.
 */
package com.fensatia.sdk.internal;

import mode.SdkError;

/**
 * Pin Unlock Task
 */
class PinUnlockTask extends ManagedRecordBase {
    static final Object classLock = PinUnlockTask.class;
    private static int stateCounter = 1;
    private static int sessionCounter;

    static {
        int next = stateCounter + 111;
        sessionCounter = next % 128;
    }

    private PinData pinData;

    public PinUnlockTask(Payload owner, PinData data) {
        super(owner);
        this.pinData = data;
        initialize();
    }

    private Object loadPayload() {
        int next = stateCounter + 47;
        sessionCounter = next % 128;
        Object payload;
        try {
            // A PinException becomes null, which the callers below read as "not supported" or "no
            // result".
            payload = this.context3.visitPinData(this.pinData);
        } catch (PinException e) {
            return null;
        }
        next = stateCounter + 115;
        sessionCounter = next % 128;
        return payload;
    }

    @Override
    public final Object getResult() {
        int next = stateCounter + 125;
        sessionCounter = next % 128;
        next = stateCounter + 49;
        sessionCounter = next % 128;
        // Returns the shared class object rather than a payload; the payload itself comes from
        // createResult.
        return classLock;
    }

    @Override
    final boolean isAvailable() {
        int next = sessionCounter + 73;
        stateCounter = next % 128;
        next = stateCounter + 53;
        sessionCounter = next % 128;
        if ((next % 2 != 0 ? 'd' : '1') == '1') {
            return true;
        }
        throw null;
    }

    @Override
    final boolean isSupported() {
        int next = sessionCounter + 119;
        stateCounter = next % 128;
        // Builds the payload only to test it for null; createResult builds it again, so the
        // visitor runs once per call.
        if (loadPayload() == null) {
            next = stateCounter + 63;
            sessionCounter = next % 128;
            if (next % 2 == 0) {
                return false;
            }
            throw null;
        }
        return true;
    }

    @Override
    public final Object createResult() {
        int next = sessionCounter + 17;
        stateCounter = next % 128;
        // Nothing is cached in this object, so each call visits pinData afresh.
        Object payload = loadPayload();
        next = stateCounter + 1;
        sessionCounter = next % 128;
        return payload;
    }

    @Override
    final void cancel(SdkError errorCode) {
        int next = sessionCounter + 53;
        stateCounter = next % 128;
        if ((next % 2 != 0 ? '\r' : 31) == 31) {
            SdkError dismissed = SdkError.APP_PIN_DISMISSED;
            throw null;
        } else if (errorCode == SdkError.OPERATION_NOT_SUPPORTED) {
            // Not supported by the service: the timer stops and the chain moves on without sending its message.
            complete();
            next = stateCounter + 105;
            sessionCounter = next % 128;
            if ((next % 2 != 0 ? 'Z' : 'U') != 'Z') {
                return;
            }
            throw null;
        } else {
            // The owner's monitor is stopped before the base cancel handles errorCode.
            this.owner.shutdownMonitor();
            super.cancel(errorCode);
        }
    }
}
