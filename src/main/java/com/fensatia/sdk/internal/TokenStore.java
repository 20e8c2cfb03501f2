package com.fensatia.sdk.internal;

import java.util.concurrent.atomic.AtomicReference;

final class TokenStore implements KeyServices.KeyProvider {
    private final AtomicReference<KeyMaterial> current;
    private final Factories.Factory factory;
    private final ConnectionManager2 config;
    private final String name;
    private final Session provider;
    private final DataReader resolver;

    /**
     * The name is read once. current is seeded with whatever the resolver returns for that name,
     * so it starts from stored state.
     */
    TokenStore(ConnectionManager2 config, Factories.Factory factory, Session provider, DataReader resolver) {
        this.factory = factory;
        this.config = config;
        this.name = config.getName();
        this.provider = provider;
        this.resolver = resolver;
        this.current = new AtomicReference<>(resolver.read(this.name));
    }
}
