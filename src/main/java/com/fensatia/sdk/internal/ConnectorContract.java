package com.fensatia.sdk.internal;

/**
 * Runs the multifactor (biometric) step of an auth answer and reports the biometric enrolment
 * status.
 */
public interface ConnectorContract {
    void start(AuthChallenge challenge, callbacks.AuthAnswerCallback callback, TimeUtils sessionManager, SecureChannelClient channelClient);

    mode.BiometricStatus getStatus();

    void reset();

    boolean isReady();
}
