package com.fensatia.sdk.internal;

public interface ProviderSource {
    PushConfig.PushProvider getProvider();
}
