package com.fensatia.sdk.internal;

/**
 * Sends data through credentials and registers product information.
 */
public interface DataWriter {

    void register(Snapshot productInfo);

    Snapshot request(String data, Credentials credentialHolder);

    void send(String message, Credentials credentials);
}
