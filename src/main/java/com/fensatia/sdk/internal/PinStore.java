package com.fensatia.sdk.internal;

/**
 * The cert-pin config hash of a service: storePin drops the stored hash, verify checks a
 * service's cert pin against it.
 */
public interface PinStore {
    void storePin(String serviceId);

    boolean verify(String serviceId, String certPin);
}
