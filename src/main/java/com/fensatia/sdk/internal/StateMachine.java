package com.fensatia.sdk.internal;

/**
 * The app multi-factor answer attached to an AuthChallenge; AuthAnswerTask copies its endpoint and
 * name into the answer's app multi-factor part.
 */
final class StateMachine {
    private final String endpoint;
    private final String name;

    StateMachine(String endpoint, String name) {
        this.endpoint = endpoint;
        this.name = name;
    }

    final String getEndpoint() {
        return this.endpoint;
    }

    final String getName() {
        return this.name;
    }
}
