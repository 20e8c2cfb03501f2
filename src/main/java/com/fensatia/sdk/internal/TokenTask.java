package com.fensatia.sdk.internal;

/**
 * Sends the session's ping (the controller's [0xFF01] vector) and waits under {@link #KEY} for
 * the server's 0xFF81 answer, which SessionEventHandler.toValue finishes it with. A timeout
 * cancels it.
 */
final class TokenTask extends ManagedRecordBase {
    static final Object KEY = TokenTask.class;

    TokenTask(Payload owner) {
        super(owner);
        initialize();
    }

    @Override
    final Object getResult() {
        return KEY;
    }

    @Override
    final Object createResult() {
        return this.context3.get();
    }
}
