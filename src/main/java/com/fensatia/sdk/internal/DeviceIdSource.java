package com.fensatia.sdk.internal;

/**
 * Supplies the id the device is known by; getDeviceId returns the cached value, refreshDeviceId
 * reads it again and caches it.
 */
public interface DeviceIdSource {
    String getDeviceId();

    String refreshDeviceId();
}
