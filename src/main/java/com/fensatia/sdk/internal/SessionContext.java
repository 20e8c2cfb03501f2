package com.fensatia.sdk.internal;

/**
 * Holds the components it was given, with no null checks. Getters map to fields by type, not by
 * name: getSettings returns connection, values returns cache, getTransport returns receiver,
 * getClock returns router, getId returns pool and getExchange returns identity.
 */
public final class SessionContext implements SdkComponents {
    private final ChecklistRepository identity;
    private final DataReader store;
    private final PreferenceStore cache;
    private final PreferenceStore2 connection;
    private final KeyValueStore receiver;
    private final ItemStore2 client;
    private final ClockSource router;
    private final BlobStore pool;
    private final RequestHandler2 text;

    public SessionContext(final ChecklistRepository identity, final DataReader store,
            final PreferenceStore cache, final PreferenceStore2 connection,
            final KeyValueStore receiver, final ItemStore2 client, final ClockSource router,
            final BlobStore pool, final RequestHandler2 text) {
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
    public ItemStore2 getClient() {
        return this.client;
    }

    @Override
    public KeyValueStore getTransport() {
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
    public ChecklistRepository getExchange() {
        return this.identity;
    }

    @Override
    public RequestHandler2 getText() {
        return this.text;
    }
}
