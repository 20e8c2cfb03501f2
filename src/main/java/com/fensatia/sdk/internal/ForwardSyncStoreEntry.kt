/*
 * Bundles a payload, its sync key and a service id.
 */
package com.fensatia.sdk.internal

internal data class ForwardSyncStoreEntry(
    val payload: KeyValueMessage,
    val model: SyncKey,
    val serviceId: String
)
