/*
 * Wraps one ForwardSyncDto request for a Payload owner. The constructor arms the timeout inherited
 * from TimedOperation, createResult forwards the request to the owner's controller, and getResult
 * yields the class-wide key. On cancel the error is logged under the forwardSync and onError tags
 * and handed to the listener, and only then passed to the base cancel. logSuccess is the matching
 * debug log for the success path.
 */
package com.fensatia.sdk.internal;

/**
 * Timed operation that sends its request through context3.visitForwardSyncDto. Errors go to callback3 before
 * the base class cancels.
 */
public final class ForwardSyncHandler2 extends ManagedRecordBase {
    static final Object classKey;
    private static int sequenceA;
    private static int sequenceB;
    private final ListenerCallbacks callback3;
    private final ForwardSyncDto request;

    static {
        ForwardSyncHandler2.sequenceA = 1;
        // The key is ForwardSyncHandler2.class, shared by every instance.
        classKey = ForwardSyncHandler2.class;
        final int i = 0 + 123;
        ForwardSyncHandler2.sequenceA = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    ForwardSyncHandler2(final Payload connectionManager2, final ForwardSyncDto request, final ListenerCallbacks callback3) {
        super(connectionManager2);
        this.request = request;
        this.callback3 = callback3;
        // Runs after both final fields are assigned, so request and callback3 are already set when
        // the timeout is armed.
        this.armTimeout();
    }

    /**
     * Static, so it logs without touching any handler instance.
     */
    static void logSuccess() {
        final int i = ForwardSyncHandler2.sequenceA + 117;
        ForwardSyncHandler2.sequenceB = i % 128;
        if (i % 2 != 0) {
            final String[] tags = new String[2];
            tags[0] = "forwardSync";
            tags[0] = "onSuccess";
            Log.logDebug(tags);
            return;
        }
        Log.logDebug("forwardSync", "onSuccess");
    }

    @Override
    final void cancel(final mode.SdkError errorCode) {
        final int i = ForwardSyncHandler2.sequenceB + 93;
        ForwardSyncHandler2.sequenceA = i % 128;
        if (i % 2 != 0) {
            Log.logWithLevel(3, errorCode.toString(), "forwardSync", "onError");
        }
        else {
            final String message = errorCode.toString();
            final String[] tags = new String[5];
            tags[1] = "forwardSync";
            tags[1] = "onError";
            Log.logWithLevel(2, message, tags);
        }
        // The listener is called before super.cancel, so an exception thrown by onError skips the
        // base cancellation.
        this.callback3.onError(errorCode);
        super.cancel(errorCode);
    }

    @Override
    final Object getResult() {
        final int i = ForwardSyncHandler2.sequenceB + 85;
        final int sequence = ForwardSyncHandler2.sequenceA = i % 128;
        final Object classKey = ForwardSyncHandler2.classKey;
        ForwardSyncHandler2.sequenceB = (sequence + 55) % 128;
        return classKey;
    }

    @Override
    final Object createResult() {
        final int i = ForwardSyncHandler2.sequenceB + 45;
        ForwardSyncHandler2.sequenceA = i % 128;
        boolean b;
        if (i % 2 == 0) {
            b = false;
        }
        else {
            b = true;
        }
        Object visitCq;
        if (b) {
            // The result is whatever the owner's controller produces for the request; nothing is
            // cached, so each call visits again.
            visitCq = this.context3.visitForwardSyncDto(this.request);
        }
        else {
            visitCq = this.context3.visitForwardSyncDto(this.request);
            final int j = 62 / 0;
        }
        final int k = ForwardSyncHandler2.sequenceB + 61;
        ForwardSyncHandler2.sequenceA = k % 128;
        return visitCq;
    }
}
