/*
 * ProviderSource that chooses its push provider once at construction and always reports
 * FIREBASE_CLOUD_MESSAGING.
 */
package com.fensatia.sdk.internal;

public final class PushProviderSource implements ProviderSource {

    private final PushConfig.PushProvider provider;

    public PushProviderSource() {
        this.provider = createProvider();
    }

    private static PushConfig.PushProvider createProvider() {
        return PushConfig.PushProvider.FIREBASE_CLOUD_MESSAGING;
    }

    @Override
    public PushConfig.PushProvider getProvider() {
        return provider;
    }
}
