package com.fensatia.sdk.internal

/**
 * Concrete implementation of [KeyHolder] that stores and exposes the
 * current [ServiceInfo2] for the SDK.
 *
 * This class acts as a simple state container to hold the current service information.
 */
internal class StateHolder : KeyHolder {
    /**
     * The current [ServiceInfo2], or null while none has been set.
     */
    private var key: ServiceInfo2? = null

    /**
     * Each call replaces any earlier key. This class offers no way to reset it to null.
     */
    override fun setKey(key: ServiceInfo2) {
        this.key = key
    }

    /**
     * Returns null until setKey has been called at least once.
     */
    override fun getKey(): ServiceInfo2? {
        return key
    }

    /**
     * Checks whether a [ServiceInfo2] is currently set.
     *
     * @return True if [key] is not null, false otherwise.
     */
    override fun hasKey(): Boolean {
        return key != null
    }
}
