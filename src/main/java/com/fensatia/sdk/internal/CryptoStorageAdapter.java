/*
 * Storage adapter built from a BlobStore and a mode.Auth value, both held in final fields. A UTF-8
 * charset is fixed once at class load, and the static initializer otherwise only advances the
 * counters.
 */
package com.fensatia.sdk.internal;

import java.nio.charset.Charset;

final class CryptoStorageAdapter implements StoreAdapter {
    /**
     * Fixed once at class load from kotlin.text.Charsets.UTF_8.
     */
    private static final Charset charset = kotlin.text.Charsets.UTF_8;
    private static int seedCounter;
    private static int seedCounterAlt;
    private final BlobStore keyStore;
    private final mode.Auth cipherConfig;

    CryptoStorageAdapter(BlobStore blobStore, mode.Auth auth) {
        this.keyStore = blobStore;
        this.cipherConfig = auth;
    }

    static {
        seedCounterAlt = 1;
        int i = seedCounter + 41;
        seedCounterAlt = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }
}
