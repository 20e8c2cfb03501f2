/*
 * An immutable pair of a Session and a DerivedMarker, both fixed at construction and returned as
 * stored by the getters. The static tokenCounter and sessionCounter are rewritten on each getter
 * call and only steer which branch the getter takes.
 */
package com.fensatia.sdk.internal;

/**
 * Session Handle
 */
public final class SessionHandle2 {
    private static int tokenCounter = 1;
    private static int sessionCounter;

    private final Session session;
    private final DerivedMarker token;

    public SessionHandle2(Session session, DerivedMarker token) {
        this.session = session;
        this.token = token;
    }

    public final Session getSession() {
        int next = tokenCounter + 65;
        sessionCounter = next % 128;
        Session session = this.session;
        if ((next % 2 != 0 ? '\\' : 25) != 25) {
            int zero = 32 / 0;
        }
        return session;
    }

    public final DerivedMarker getToken() {
        int next = sessionCounter + 27;
        tokenCounter = next % 128;
        DerivedMarker derivedMarker = this.token;
        if ((next % 2 == 0 ? (char) 0 : 6) == 0) {
            int zero = 4 / 0;
        }
        return derivedMarker;
    }
}
