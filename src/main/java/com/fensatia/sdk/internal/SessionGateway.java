package com.fensatia.sdk.internal;

/**
 * Every call takes the store and the credentials. renewSession also receives the current session
 * fragment.
 */
public interface SessionGateway {
    Banner.BannerFragment openSession(final SessionStore store, final String email, final String password);

    Banner.BannerFragment renewSession(final Banner.BannerFragment session,
            final SessionStore store, final String email, final String password);

    void closeSession(final SessionStore store, final String email, final String password);
}
