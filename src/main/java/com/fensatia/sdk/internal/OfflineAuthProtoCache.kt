/*
 * Data class wrapping one optional ChainedValue, null by default, which is included in equals,
 * hashCode and toString.
 */
package com.fensatia.sdk.internal

data class OfflineAuthProtoCache(private var offlineAuth: ChainedValue? = null)
