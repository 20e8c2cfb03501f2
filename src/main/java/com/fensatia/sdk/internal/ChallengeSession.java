package com.fensatia.sdk.internal;

/**
 * A challenge being answered; its update listener is kept for the duration of the answer.
 */
interface ChallengeSession {

    /**
     * Marks a holder that follows updates of a challenge session.
     */
    interface UpdateListener {
    }
}
