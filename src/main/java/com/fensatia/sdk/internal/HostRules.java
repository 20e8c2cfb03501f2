package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Immutable holder for host rules; the lists are stored as passed, not copied.
 */
public final class HostRules {

    private final int maxAge;
    private final int retries;
    private final List<String> allowed;
    private final List<String> blocked;

    /**
     * maxAge is stored, but no getter here exposes it.
     */
    public HostRules(int maxAge, int retries, List<String> allowed, List<String> blocked) {
        super();
        this.maxAge = maxAge;
        this.retries = retries;
        this.allowed = allowed;
        this.blocked = blocked;
    }

    /**
     * Returns the same list instance given to the constructor, so changes to it are shared.
     */
    public final List<String> getBlocked() {
        return blocked;
    }

    public final int getRetries() {
        return retries;
    }

    public final List<String> getAllowed() {
        return allowed;
    }
}
