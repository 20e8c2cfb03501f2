package com.fensatia.sdk.internal;

/**
 * Gives access to the stores, clock, transport and handlers the SDK shares.
 */
public interface SdkComponents {
    ChecklistRepository getChecklists();

    DataReader getReader();

    BlobStore getLogger();

    ItemStore getTokenProvider();

    ClockSource getClock();

    KeyValueStore getTransport();

    RequestHandler2 getRequestHandler();

    PreferenceStore2 getStore();

    PreferenceStore getSettings();
}
