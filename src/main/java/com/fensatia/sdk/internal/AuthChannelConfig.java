/*
 * Holds the seven collaborators that a ChallengeSession.UpdateListener needs, as final fields set
 * once by the package-private constructor.
 */
package com.fensatia.sdk.internal;

final class AuthChannelConfig implements ChallengeSession.UpdateListener {
    private final DerivedMarker context;
    private final callbacks.AuthAnswerCallback listener;
    private final SessionRegistry sessionManager;
    private final ClockSource storage;
    private final Marker4 keyProvider;
    private final AuthChallenge transport;
    private final TimeUtils handler;

    /**
     * The parameter order differs from the field names: authSessionManager goes to handler,
     * authChallenge to transport, clockSource to storage and marker to keyProvider.
     */
    AuthChannelConfig(DerivedMarker context, TimeUtils authSessionManager, AuthChallenge authChallenge, SessionRegistry sessionRegistry, ClockSource clockSource, Marker4 marker, callbacks.AuthAnswerCallback answerCallback) {
        this.context = context;
        this.handler = authSessionManager;
        this.transport = authChallenge;
        this.sessionManager = sessionRegistry;
        this.storage = clockSource;
        this.keyProvider = marker;
        this.listener = answerCallback;
    }
}
