package com.fensatia.sdk.internal;

/**
 * Runs one step against a challenge, then reports completion and a biometric status.
 */
interface StepHandler {
    void execute(AuthChallenge authChallenge, ChallengeSession.AnswerCallback answerCallback, AuthSessionManager sessionManager, SecureChannelClient secureChannelClient);

    boolean isComplete();

    BiometricFlow.BiometricStatus getResult();

    void values();
}
