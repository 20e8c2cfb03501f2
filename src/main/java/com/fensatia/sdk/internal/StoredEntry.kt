/*
 * Holds one service's hash for Snapshot consumers. getName returns serviceId, getType returns
 * hashValue, and values() returns the Credentials type.
 */
package com.fensatia.sdk.internal

internal data class StoredEntry(
    val serviceId: String,
    val hashType: Credentials,
    val hashValue: String
) : Snapshot {

    override fun getName(): String {
        return serviceId
    }

    override fun getType(): String {
        return hashValue
    }

    override fun values(): Credentials {
        return hashType
    }

    override fun toString(): String {
        return "ConfigHashImpl(serviceId=$serviceId, hashType=$hashType, hashValue=$hashValue)"
    }
}
