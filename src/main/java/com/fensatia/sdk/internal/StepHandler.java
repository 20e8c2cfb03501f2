package com.fensatia.sdk.internal;

/**
 * One step of an auth flow: it runs against a challenge and a callback, then reports whether it is
 * complete and its status.
 */
interface StepHandler {
    void execute(AuthChallenge authChallenge, callbacks.AuthAnswerCallback answerCallback, TimeUtils sessionManager, SecureChannelClient secureChannelClient);

    boolean isComplete();

    mode.BiometricStatus getResult();

    void values();
}
