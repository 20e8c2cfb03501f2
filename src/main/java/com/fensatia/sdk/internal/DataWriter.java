package com.fensatia.sdk.internal;

/**
 * Sends data through credentials and registers product information.
 */
public interface DataWriter {

    void register(ProductInfo productInfo);

    ProductInfo request(String data, Credentials credentialHolder);

    void send(String message, Credentials credentials);
}
