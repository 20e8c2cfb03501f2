package com.fensatia.sdk.internal;

/**
 * A timed operation waiting under {@link #KEY} for a trust token: the server's answer is
 * delivered as a TrustToken, a server error fails it. What is sent and who receives the token is
 * up to the subclass; a timeout reports OPERATION_TIMED_OUT through onError, like fail.
 */
abstract class ReplyHandler extends ManagedRecordBase {
    static final Object KEY = ReplyHandler.class;

    ReplyHandler(Payload owner) {
        super(owner);
        armTimeout();
    }

    @Override
    final Object getResult() {
        return KEY;
    }

    abstract void deliver(TrustToken token);

    final void fail(mode.SdkError error) {
        onError(error);
    }
}
