/*
 * Keeps the configured name as the device id, with null turned into an empty string. It is read
 * once at construction and again on each refresh.
 */
package com.fensatia.sdk.internal

class DeviceIdentifier : DeviceIdSource {

    /**
     * Returns the newly read value and also stores it, so later getDeviceId calls see it.
     */
    override fun refreshDeviceId() = readDeviceId().also {
        deviceId = it
    }

    override fun getDeviceId() = deviceId

    private fun readDeviceId(): String = SdkContext.config().name ?: ""

    private var deviceId = readDeviceId()
}
