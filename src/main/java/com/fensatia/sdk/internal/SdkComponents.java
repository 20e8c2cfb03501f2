/*
 * Declares getters for shared components: exchange, stores, token provider, clock, transport, text
 * writer and two preference stores.
 */
package com.fensatia.sdk.internal;

public interface SdkComponents {
    ActionSource getExchange();

    DataReader getStore();

    BlobStore getId();

    TokenProvider getTokenProvider();

    ClockSource getClock();

    TransportFactory getTransport();

    DataWriter getText();

    PreferenceStore2 getSettings();

    PreferenceStore values();
}
