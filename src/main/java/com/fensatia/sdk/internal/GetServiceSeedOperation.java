/*
 * Operation that calls armTimeout when it is built and reports its own class object as its result
 * key. Its request object comes from context3.visitNull(). On success it resets the Initializable
 * it was given and logs a debug line. On error it logs the error at level 3, then hands off to the
 * inherited error handling.
 */
package com.fensatia.sdk.internal;

class GetServiceSeedOperation extends ManagedRecordBase {
    static final Object OPERATION_KEY = GetServiceSeedOperation.class;
    private final Initializable initializable;

    GetServiceSeedOperation(Payload payload, Initializable initializable) {
        super(payload);
        this.initializable = initializable;
        armTimeout();
    }

    @Override
    final Object getResult() {
        return OPERATION_KEY;
    }

    @Override
    final Object createResult() {
        return this.context3.visitNull();
    }

    final void onSuccess() {
        // The reset happens before the debug log, so a reset that throws skips the log.
        this.initializable.reset();
        Log.logDebug("getServiceSeed", "onSuccess");
    }

    @Override
    final void onError(mode.SdkError errorCode) {
        Log.logWithLevel(3, errorCode.toString(), "getServiceSeed", "onError");
        // The superclass handling runs only after the error has been logged.
        super.onError(errorCode);
    }
}
