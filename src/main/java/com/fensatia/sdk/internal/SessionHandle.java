/*
 * An immutable pair of a NamedTransform and a secure flag. create is the only way to build one
 * from outside, and it always sets the flag to false. The accessors also advance the static
 * counter and seed.
 */
package com.fensatia.sdk.internal;

public final class SessionHandle {
    // State for the opaque branch checks below
    private static int counter;
    private static int seed = 1;

    private final NamedTransform credentials2;
    private final boolean secure;

    private SessionHandle(NamedTransform credentials2, boolean secure) {
        this.credentials2 = credentials2;
        this.secure = secure;
    }

    /**
     * secure is fixed to false here, so every handle from create reports isSecure as false.
     */
    public static SessionHandle create(NamedTransform credentials2) {
        SessionHandle sessionHandle = new SessionHandle(credentials2, false);
        int i = seed + 1;
        counter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            return sessionHandle;
        }
        throw null;
    }

    public final boolean isSecure() {
        int current = seed;
        counter = (current + 67) % 128;
        boolean value = this.secure;
        int i = current + 15;
        counter = i % 128;
        if ((i % 2 != 0 ? 50 : 39) == 39) {
            return value;
        }
        throw null;
    }

    public final NamedTransform getCredentials() {
        int i = seed + 17;
        counter = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            return this.credentials2;
        }
        throw null;
    }
}
