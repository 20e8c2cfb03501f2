package com.fensatia.sdk.internal;

import java.util.concurrent.atomic.AtomicReference;

final class TokenStore implements mode.OtpPayload {
    private final AtomicReference<StoredValue> current;
    private final Factories.Factory factory;
    private final Payload config;
    private final String name;
    private final Session provider;
    private final DataReader resolver;

    /**
     * The name is read once. current is seeded with whatever the resolver returns for that name,
     * so it starts from stored state.
     */
    TokenStore(Payload config, Factories.Factory factory, Session provider, DataReader resolver) {
        this.factory = factory;
        this.config = config;
        this.name = config.getServiceId();
        this.provider = provider;
        this.resolver = resolver;
        this.current = new AtomicReference<>(resolver.readValue(this.name));
    }
}
