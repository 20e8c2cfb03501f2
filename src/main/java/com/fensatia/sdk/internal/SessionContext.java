package com.fensatia.sdk.internal;

/**
 * Holds the components it was given, with no null checks. Getters map to fields by type, not by
 * name: getSettings returns connection, getTokenProvider returns client, values returns cache, getTransport returns receiver,
 * getClock returns router, getId returns pool and getExchange returns identity.
 */
public final class SessionContext implements SdkComponents {
    private final ActionSource identity;
    private final DataReader store;
    private final PreferenceStore cache;
    private final PreferenceStore2 connection;
    private final TransportFactory receiver;
    private final TokenProvider client;
    private final ClockSource router;
    private final BlobStore pool;
    private final DataWriter text;

    public SessionContext(final PreferenceStore2 connection, final PreferenceStore cache,
            final DataReader store, final TokenProvider client, final TransportFactory receiver,
            final ClockSource router, final BlobStore pool, final ActionSource identity,
            final DataWriter text) {
        this.connection = connection;
        this.cache = cache;
        this.store = store;
        this.client = client;
        this.receiver = receiver;
        this.router = router;
        this.pool = pool;
        this.identity = identity;
        this.text = text;
    }

    @Override
    public DataReader getStore() {
        return this.store;
    }

    @Override
    public PreferenceStore2 getSettings() {
        return this.connection;
    }

    @Override
    public PreferenceStore values() {
        return this.cache;
    }

    @Override
    public TokenProvider getTokenProvider() {
        return this.client;
    }

    @Override
    public TransportFactory getTransport() {
        return this.receiver;
    }

    @Override
    public ClockSource getClock() {
        return this.router;
    }

    @Override
    public BlobStore getId() {
        return this.pool;
    }

    @Override
    public ActionSource getExchange() {
        return this.identity;
    }

    @Override
    public DataWriter getText() {
        return this.text;
    }
}
